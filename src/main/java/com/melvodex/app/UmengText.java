/*
 * Writes one string to a fixed host and port over a TCP socket on a background thread: send starts
 * a new SocketTask for each call, and the task connects, prints, flushes and closes.
 */
package com.melvodex.app;

import android.os.AsyncTask;

import com.melvodex.app.common.util.DebugUtil;

import java.io.PrintStream;
import java.net.Socket;

public class UmengText {

	public void setMessage() {

	}

	/**
	 * A fresh task is needed on every call because an AsyncTask instance can be executed only
	 * once.
	 */
	public void send(String message) {
		SocketTask mTask=new SocketTask();
		mTask.execute(message);
	}

	private class SocketTask extends AsyncTask<String, String, String> {

		private String message;
		private Socket socket;
		private PrintStream out;

		public SocketTask() {

		}

		public void setMessage(String str) {
			message = str;
		}

		@Override
		protected String doInBackground(String... strs) {
			try {
				message = strs[0];
				if (socket == null) {
					socket = new Socket("10.10.8.140", 8989);
					// Reads on this socket give up after 20000 ms.
					socket.setSoTimeout(20000);
					out = new PrintStream(socket.getOutputStream());
					out.print(message);
				}
				if(!socket.isClosed()){
					
				}
					
				out.flush();
				
			} catch (Exception e) {
				e.printStackTrace();
				DebugUtil.log("dkdkfkfkfkkfkf");
			} finally {
				// Runs on success and failure alike, so whatever stream and socket were opened get
				// closed.
				if (out != null) {
					out.close();
				}
				if (socket != null) {
					try {
						socket.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} 
			return null;
		}

	}
}
