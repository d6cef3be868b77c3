/*
 * One routine shared by the byte-stream drivers. The job is marked sent, its contents are
 * formatted in order with the job's own formatter and joined, and the sender's integer result
 * decides how the job ends.
 */
package com.ixsalia.print.model.type;

import com.ixsalia.print.model.PrintContent;
import com.ixsalia.print.model.PrintJob;
import com.ixsalia.print.model.PrinterInfo;
import com.ixsalia.print.util.ByteArrayBuffer;

/**
 * How the byte-stream drivers (USB, Bluetooth, serial) run a job, as NetPrintManager does: every
 * content formatted into one buffer, sent in one call, and the job finished or aborted by the result
 * (0 is success).
 */
public final class RawPrintJobs {
	public interface Sender {
		int print(PrinterInfo info, byte[] data);
	}

	public interface Messages {
		String of(int error);
	}

	private RawPrintJobs() {
	}

	public static void send(PrintJob job, Sender sender, Messages messages) {
		job.send();
		ByteArrayBuffer bb = new ByteArrayBuffer(0);
		for (PrintContent content : job.getContents()) {
			bb.append(job.getFormatter().format(content, job.getPrinter()));
		}
		int error = sender.print(job.getPrinter(), bb.toByteArray());
		// The raw error code is stored as the job's priority, and its Messages text as the remark.
		job.setPriority(error);
		job.setRemark(messages.of(error));
		if (error == 0) {
			job.finish();
		} else {
			job.abort();
		}
	}
}
