/*
 * Printer driver that sends raw bytes to network printers over TCP, kept as a single enum
 * instance. print(PrintJob) formats each content of the job through the job's formatter, joins the
 * bytes and hands them to print(PrinterInfo, byte[]). That method reuses a per-thread socket if it
 * is still open, or else connects up to retry times with a 5 second timeout. The returned code is
 * stored as the job's priority and its text as the remark, and the job is finished on SUCCESS and
 * aborted otherwise. Only a PrinterInfo of type 2 that is a NetPrinterInfo is handled.
 */
package com.ixsalia.print.model.type.net;

import android.content.Context;
import android.util.Log;

import com.ixsalia.print.model.PrintContent;
import com.ixsalia.print.model.PrintJob;
import com.ixsalia.print.model.PrinterDriver;
import com.ixsalia.print.model.PrinterInfo;
import com.ixsalia.print.util.ByteArrayBuffer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.List;

public enum NetPrintManager implements PrinterDriver {
	INSTANCE;
	public static final int SUCCESS = 0;
	public static final int ERROR_NO_PRINTER = 1;
	public static final int ERROR_PRINT_FAILED = 2;
	/**
	 * Number of connect attempts print makes when no open socket is cached; at 0 or below no
	 * attempt runs and the result stays ERROR_NO_PRINTER.
	 */
	private int retry = 3;
	private boolean initialized = false;
	/**
	 * Sockets are cached per thread, so callers on different threads never share one stream.
	 */
	private ThreadLocal<Socket> socketThreadLocal = new ThreadLocal<Socket>();

	public static String getErrorMessage(int error) {
		switch (error) {
			case SUCCESS:
				return "Success";
			case ERROR_NO_PRINTER:
				return "Cannot connect to printer";
			case ERROR_PRINT_FAILED:
				return "Transfer failed";
			default:
				return "Unknown";
		}
	}

	@Override
	public boolean connect(PrinterInfo info) {
		boolean connected = false;
		if (info.getType() == 2 && info instanceof NetPrinterInfo) {
			NetPrinterInfo netPrinter = (NetPrinterInfo) info;
			Socket socket = socketThreadLocal.get();
			// A socket counts as usable only if it is connected, not closed and its output is not
			// shut down; otherwise a new one is opened.
			if (socket == null || !socket.isConnected() || socket.isClosed() || socket.isOutputShutdown()) {
				socket = new Socket();
				try {
					socket.connect(new InetSocketAddress(netPrinter.getAddress(), netPrinter.getPort()), 5000);
					socketThreadLocal.set(socket);
					connected = true;
				} catch (IOException e) {
					connected = false;
				} finally {
					try {
						socket.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			} else {
				connected = true;
			}
		}
		return connected;
	}

	public int getRetry() {
		return retry;
	}

	public void init(Context context) {
		initialized = true;
	}

	@Override
	public boolean isConnected(PrinterInfo info) {
		boolean connected = false;
		return connected;
	}

	public boolean isInitialized() {
		return initialized;
	}

	public int print(PrinterInfo info, byte[] data) {
		// Starts at ERROR_NO_PRINTER, so a non-network printer, or a run where every connect
		// attempt fails, returns that code.
		int error = ERROR_NO_PRINTER;
		if (info.getType() == 2 && info instanceof NetPrinterInfo) {
			NetPrinterInfo netPrinter = (NetPrinterInfo) info;
			OutputStream outStream;
			Socket socket = null;
			boolean connected = false;
			try {
				int bufferSize = 1024;
				// Printers that support delay get a 100 ms pause after each chunk.
				int sleepTime = info.isSupportDelay() ? 100 : 0;
				socket = socketThreadLocal.get();
				if (socket == null || !socket.isConnected() || socket.isClosed() || socket.isOutputShutdown()) {
					for (int i = 0; i < retry; i++) {
						Log.i("tag", "try " + i);
						socket = new Socket();
						try {
							socket.connect(new InetSocketAddress(netPrinter.getAddress(), netPrinter.getPort()), 5000);
							connected = true;
							error = SUCCESS;
							Log.i("tag", "connect success");
						} catch (IOException e) {
							Log.i("tag", "connect failed");
							error = ERROR_NO_PRINTER;
						}
						// Stops retrying at the first socket that connects; a failed attempt
						// leaves the socket unconnected and the loop tries again.
						if (socket.isConnected()) {
							break;
						}
					}
				} else {
					connected = true;
					error = SUCCESS;
				}
				if (connected == true && socket != null && socket.isConnected() && !socket.isClosed() && !socket.isOutputShutdown()) {
					socketThreadLocal.set(socket);
					outStream = socket.getOutputStream();
					if (outStream != null) {
						ByteArrayInputStream bais = new ByteArrayInputStream(data);
						// Sends the data in chunks of at most 1024 bytes and flushes each one; for
						// example 2500 bytes go out as 1024, 1024 and 452.
						while (bais.available() > 0) {
							byte[] buffer = new byte[Math.min(bufferSize, bais.available())];
							bais.read(buffer);
							outStream.write(buffer);
							outStream.flush();
							if (sleepTime > 0) {
								try {
									Thread.sleep(sleepTime);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
							}
						}
						// Closing the stream also closes the socket, so the next print on this
						// thread fails the cached-socket check and reconnects.
						outStream.close();
						Log.i("tag", "transfer successful");
					} else {
						Log.i("tag", "what? null outStream");
					}
				}
			} catch (IOException e) {
				Log.i("tag", "transfer failed");
				// An IOException while getting the stream or writing replaces the code with
				// ERROR_PRINT_FAILED, even after a successful connect.
				error = ERROR_PRINT_FAILED;
			}
			if (socket != null) {
				try {
					socket.close();
				} catch (IOException e) {
				}
			}
		}
		return error;
	}

	/**
	 * Opens a fresh connection, reads at most as many bytes as are already available and fit in
	 * data, and returns that count; -1 means the printer is not a network printer or the
	 * connection failed.
	 */
	public int read(PrinterInfo info, byte[] data) {
		int readLen = -1;
		if (info.getType() == 2 && info instanceof NetPrinterInfo) {
			NetPrinterInfo netPrinter = (NetPrinterInfo) info;
			InputStream inStream;
			Socket socket = new Socket();
			try {
				socket.connect(new InetSocketAddress(netPrinter.getAddress(), netPrinter.getPort()), 5000);
				inStream = socket.getInputStream();
			} catch (IOException e) {
				inStream = null;
			}
			if (null != inStream) {
				try {
					// available() may be 0 right after connecting, which gives a read of 0 bytes.
					int available = Math.min(inStream.available(), data.length);
					inStream.read(data, 0, available);
					inStream.close();
					readLen = available;
				} catch (IOException e) {
				}
			}
			try {
				socket.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return readLen;
	}

	public void setRetry(int retry) {
		this.retry = retry;
	}

	@Override
	public void print(PrintJob job) {
		job.send();
		// Each content is formatted for this job's printer and appended in order, so the whole job
		// goes out in one send.
		ByteArrayBuffer bb = new ByteArrayBuffer(0);
		List<PrintContent> contents = job.getContents();
		for (PrintContent content : contents) {
			bb.append(job.getFormatter().format(content, job.getPrinter()));
		}
		int error = print(job.getPrinter(), bb.toByteArray());
		job.setPriority(error);
		job.setRemark(getErrorMessage(error));
		if (error == SUCCESS) {
			job.finish();
		} else {
			job.abort();
		}
	}
}
