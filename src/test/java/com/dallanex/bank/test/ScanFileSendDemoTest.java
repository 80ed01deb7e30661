package com.dallanex.bank.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.dallanex.bank.EndToEnd;
import com.dallanex.bank.SMSClient;
import com.dallanex.ice.kernel.sms.message.UmSubmit;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ScanFileSendDemoTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void sendsTheLineOfATxtFileAndDeletesIt() throws Exception {
		EndToEnd e2e = new EndToEnd(SMSClient.CMPP2_PROTOCOL, "secret");
		final String[] args = { folder.getRoot().getPath(), "127.0.0.1", String.valueOf(e2e.port), "user01", "secret" };
		Thread demo = new Thread() {
			public void run() {
				ScanFileSendDemo.main(args);
			}
		};
		// A daemon thread, so the demo does not keep the JVM running after the test.
		demo.setDaemon(true);
		demo.start();
		// The file is written under another name and then renamed to a.txt, so it already holds
		// its whole content when it appears as a .txt file.
		File written = folder.newFile("a.part");
		Files.write(written.toPath(), "13800000001|hello demo\n".getBytes("GBK"));
		File file = new File(folder.getRoot(), "a.txt");
		written.renameTo(file);

		UmSubmit got = (UmSubmit) e2e.atGateway.await(UmSubmit.class, "hello demo");
		assertEquals("13800000001", got.getDestTerminalId());
		// Waits up to 100 times 50 ms, five seconds in all, for the demo to delete the file.
		for (int i = 0; i < 100 && file.exists(); i++) {
			Thread.sleep(50);
		}
		assertFalse(file.exists());
	}
}
