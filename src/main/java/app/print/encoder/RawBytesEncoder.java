/*
 * Concatenates the raw value of each item in content order. Byte arrays are appended unchanged,
 * and any other value is appended as its toString() text encoded in the platform default charset.
 * Flags, types and printer info are ignored.
 */
package app.print.encoder;

import com.ixsalia.print.model.PrintContent;
import com.ixsalia.print.model.PrintFormatter;
import com.ixsalia.print.model.PrinterInfo;
import com.ixsalia.print.util.ByteArrayBuffer;

import java.util.ArrayList;

public class RawBytesEncoder implements PrintFormatter {
	@Override
	public byte[] format(PrintContent printContent, PrinterInfo printerInfo) {
		final ArrayList<PrintContent.PrintItem> contents = printContent.getContents();
		final ByteArrayBuffer buffer = new ByteArrayBuffer(0);
		for (PrintContent.PrintItem item : contents) {
			Object value = item.value;
			if (!(value instanceof byte[])) {
				buffer.append(value.toString().getBytes());
			} else {
				buffer.append((byte[]) value);
			}
		}
		return buffer.toByteArray();
	}
}
