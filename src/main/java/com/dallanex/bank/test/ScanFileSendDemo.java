/*
 * Polls a directory without end and sends one short message per text file through a shared
 * SMSClient. main configures log4j, takes the path, host, port, user and password from args or
 * defaults, and builds the client with TestRecDemoHandler for callbacks. Each pass lists matching
 * files, reads each one's first line, splits it on '|', pauses, sends the first two fields and
 * deletes the file. Errors are logged and the loop carries on.
 */
package com.dallanex.bank.test;

import com.dallanex.bank.SMSClient;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.log4j.PropertyConfigurator;

public class ScanFileSendDemo {
	private static final Log logger = LogFactory.getLog(ScanFileSendDemo.class);
	public static SMSClient client ;
	public ScanFileSendDemo(String file) {

	}
	public static void main (String[] args) {
		File f=new File("./conf/log4j.properties");
		System.out.println(f.exists()+"   "+f.getAbsolutePath());
		PropertyConfigurator.configure("./conf/log4j.properties");
		String ip = "10.10.131.31";
		int port = 7890;
		String username = "YOUR_USERNAME";
		String pw = "YOUR_PASSWORD";
		String path = "./mt/";
		
		// Overrides apply only with at least five arguments, in the order path, host, port, user,
		// password; a non-numeric port makes parseInt throw and ends main.
		if (args != null && args.length > 4){
			 path = args[0];
			 ip = args[1];
			 port = Integer.parseInt(args[2]);
			 username = args[3];
			 pw = args[4];
			 System.out.println("ip:" + args[1] + "  port:" + args[2] + "  user:" + args[3] + "  pw:******" + "  path:" + path);
		} 
		client = SMSClient.getInstance(ip, port, username, pw,SMSClient.CMPP2_PROTOCOL,2,new TestRecDemoHandler());
		client.setContentLength(70);
		client.setSplitMode(SMSClient.SPLIT_MODE);
		
		
		
		while(true) {
			try{
				//扫描目录下的txt文件，发送短信内容
				File dir = new File(path);
		        if (!dir.exists()) {
		        	dir.mkdirs();
		        }
		        File[] files = dir.listFiles( new FilenameFilter() {
					@Override
					public boolean accept(File dir, String name) {
						Matcher m = Pattern.compile(".txt$").matcher(name);
						return  m.find();
					}
				});
		        if(files==null || files.length<=0){
		        	continue;
		        }
		        for (int i = 0; i < files.length; i++) {
		        	File file = files[i];
		        	BufferedReader r = null;
		        	try{
		                r = new BufferedReader(new InputStreamReader(
		                        new FileInputStream(file)));
		                String line = r.readLine();
		                // Splits on a literal pipe: "a|b|c" gives three fields, of which only the
		                // first two are sent; an empty file leaves line null, so split throws, and
		                // the file is only logged and deleted.
		                String[] rs=line.split("\\|");
		                if(rs.length<2){
		               	 continue;
		                }
		                try {
		                	Thread.sleep(5000);
		            		} catch (RuntimeException e) {
		            			logger.error("", e);
		            			
		            		}
		                if(client.send(rs[0],rs[1])){
		                	line = r.readLine();
		                	if(line==null){
		                		continue;
		                	}
		                	continue;
		                }
		        		
		            } catch (Exception e) {
		                logger.error("", e);
		            } finally {
		                //处理后删除文件并关闭
		                if (r != null) {
		                    try {
		                        r.close();
		                        r = null;
		                    } catch (IOException e) {
		                        logger.error("", e);
		                    }
		                }
		            	// Because this runs in finally, every listed file is deleted whether it
		            	// was sent, skipped for having fewer than two fields, or failed.
		            	file.delete();
		                
		            }
		        }
		        Thread.sleep(5000);
			}catch(Exception e){
				logger.error("", e);
			}
		}
		
	}
}
