/*
 * Turns print content into an ESC/POS byte stream. format first resolves the line width into
 * charsPerLine, which getImageBytes and getTextImageBytes read, so the width must be set before
 * items are encoded, and a shared instance keeps the last width between calls. The items are
 * encoded once by buildItems, either one by one or, when text is rendered as bitmaps, in runs that
 * become single bitmap blocks. buildRepeated then copies that chunk once per copy between the
 * header and the trailer. Each command getter is public and non-final, so subclasses can replace
 * single commands.
 */
package app.print.encoder;

import android.graphics.Bitmap;
import android.text.Layout;
import android.util.Log;

import bytestream.ByteSource;

import com.ixsalia.print.model.PrintContent;
import com.ixsalia.print.model.PrintFormatter;
import com.ixsalia.print.model.PrinterInfo;
import com.ixsalia.print.util.ByteArrayBuffer;

import escpos.EscPosCommands;

import textrender.LogUtils;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

/**
 * Encodes content as ESC/POS bytes: a header, then the encoded items repeated getCopies()
 * times, then a trailer.
 */
public class ReceiptEncoder implements PrintFormatter {

	/**
	 * Dot width passed to the image encoders. It is 58 until resolveWidth replaces it with the
	 * content's paper width, the printer width or 58 again.
	 */
	protected int charsPerLine = 58;

	/**
	 * Maps each item to bytes by type, testing the types in a fixed order. The first match writes
	 * its bytes and moves on, and items that match none go to getItemBytes, which picks between a
	 * bitmap and text commands.
	 */
	private void writeItems(final PrinterInfo printerInfo, final PrintContent printContent, final ByteSource byteSource) {
		for (final PrintContent.PrintItem item : printContent.getContents()) {
			if (item.isImage()) {
				byteSource.write(getImageBytes(printerInfo, item));
				continue;
			}

			if (item.isTypeThree()) {
				byteSource.write(getCutCommand(printerInfo));
				continue;
			}

			// A line break item (type 4) closes the content and writes nothing.
			if (item.isTypeFour()) {
				continue;
			}

			if (item.isTypeFive()) {
				byteSource.write(getNewlineCommand(printerInfo));
				continue;
			}

			if (item.isTypeEight()) {
				byteSource.write(getLineSpacingCommand(item.flags));
				continue;
			}

			if (item.isTypeSeven()) {
				byteSource.write(getTextBytes(printerInfo, item));
				continue;
			}

			// A type-0 item carries ready-made bytes, so its value must be a byte array or the
			// cast fails.
			if (item.getType() == 0) {
				byteSource.write((byte[])item.value);
				continue;
			}

			byteSource.write(getItemBytes(printerInfo, item, printContent));
		}
	}

	/**
	 * Collects runs of images and type-one text in textGroup and renders each run as one bitmap
	 * block. Any other item first flushes the pending run so output order matches content order.
	 * For example text, text, image, cut, text gives one block, then the cut, then a second block.
	 * Each run is rendered at the content's paper width and suffix.
	 */
	private void writeGroupedItems(final PrinterInfo printerInfo, final PrintContent printContent, final ByteSource byteSource) {
		final int customLineWidth = printContent.getPaperWidth();
		final String alignment = printContent.getSuffix();
		final List<PrintContent.PrintItem> textGroup = new ArrayList<>();

		for (final PrintContent.PrintItem item : printContent.getContents()) {
			if (!item.isImage() && !item.isTypeOne()) {
				this.flushTextBuffer(byteSource, printerInfo, textGroup, customLineWidth, alignment);
				if (item.isTypeThree()) {
					byteSource.write(this.getCutCommand(printerInfo));
				} else if (item.isTypeFour()) {
					// A line break item writes nothing.
				} else if (item.isTypeFive()) {
					byteSource.write(this.getNewlineCommand(printerInfo));
				} else if (item.isTypeEight()) {
					byteSource.write(this.getLineSpacingCommand(item.flags));
				} else if (item.isTypeSeven()) {
					byteSource.write(this.getTextBytes(printerInfo, item));
				} else if (item.isTypeZero()) {
					byteSource.write((byte[])item.value);
				}
			} else {
				textGroup.add(item);
			}
		}

		// Flushes the run left open after the last item; without it trailing text and images would
		// never be written.
		this.flushTextBuffer(byteSource, printerInfo, textGroup, customLineWidth, alignment);
	}

	private void flushTextBuffer(final ByteSource byteSource, final PrinterInfo printerInfo, final List<PrintContent.PrintItem> textGroup, final int customLineWidth, final String alignment) {
		if (textGroup.isEmpty()) {
			return;
		}

		byteSource.write(this.getTextBlockBytes(printerInfo, textGroup, customLineWidth, alignment));
		// Clearing after the write starts the next run empty, so no item is rendered twice.
		textGroup.clear();
	}

	@Override
	public byte[] format(final PrintContent printContent, final PrinterInfo printerInfo) {
		this.resolveWidth(printContent, printerInfo);
		final ByteSource formatted = new ByteSource();
		formatted.write(this.getHeader(printerInfo, printContent));
		// getCopies() is used as the repeat count here, so 0 or less leaves only the header and
		// trailer.
		int count = printContent.getCopies();
		// The item bytes are built once and reused for each copy, so a count of 3 gives three
		// identical copies.
		final ByteSource buffer = this.buildRepeated(printerInfo, printContent, count);
		formatted.writeFrom(buffer, buffer.size());
		formatted.write(this.getTrailer(printerInfo, printContent));
		return formatted.readByteArray();
	}

	public byte[] getTrailer(final PrinterInfo printerInfo, final PrintContent printContent) {
		return new byte[0];
	}

	public byte[] getHeader(final PrinterInfo printerInfo, final PrintContent printContent) {
		return EscPosCommands.initialize();
	}

	public byte[] getNewlineCommand(final PrinterInfo printerInfo) {
		return EscPosCommands.feed(1, 1);
	}

	/**
	 * Returns null for items that are not images or have no bitmap. ALIGN_OPPOSITE gives alignment
	 * 2, ALIGN_CENTER gives 1, and ALIGN_NORMAL or any other value gives 0.
	 */
	public byte[] getImageBytes(final PrinterInfo printerInfo, final PrintContent.PrintItem item) {
		if (!item.isImage()) {
			return null;
		}

		final Bitmap bitmap = item.getBitmap();
		if (bitmap == null) {
			return null;
		}

		byte alignment = 0;
		final ByteArrayBuffer buffer = new ByteArrayBuffer(0);
        final Layout.Alignment alignment2 = item.getLayoutAlignment();
        if (alignment2.compareTo(Layout.Alignment.ALIGN_NORMAL) != 0) {
			if (alignment2.compareTo(Layout.Alignment.ALIGN_OPPOSITE) == 0) {
				alignment = 2;
			} else if (alignment2.compareTo(Layout.Alignment.ALIGN_CENTER) == 0) {
				alignment = 1;
			}
		}

		// With raster support the alignment is a separate command before the raster image.
		// Otherwise the printer is reinitialised, a line is fed, and the alignment goes into the
		// bit-image command itself.
		if (printerInfo.isSupportRaster()) {
			buffer.append(EscPosCommands.align(alignment));
			buffer.append(EscPosCommands.rasterBitmap(bitmap, this.charsPerLine));
		} else {
			buffer.append(EscPosCommands.initialize());
			buffer.append(EscPosCommands.lineFeed());
			buffer.append(EscPosCommands.bitImage(bitmap, this.charsPerLine, alignment));
		}

		return buffer.toByteArray();
	}

	public byte[] getCutCommand(final PrinterInfo printerInfo) {
		return EscPosCommands.cut((byte)0, (byte)50, (byte)44);
	}

	public byte[] getTextBytes(final PrinterInfo printerInfo, final PrintContent.PrintItem item) {
		return EscPosCommands.textCommand(item.getText());
	}

	/**
	 * The cast keeps only the low 8 bits, so a spacing of 300 is sent as 44.
	 */
	public byte[] getLineSpacingCommand(final int spacing) {
		return EscPosCommands.lineSpacing((byte)spacing);
	}

	public byte[] getBoldCommand(final PrinterInfo printerInfo) {
		return EscPosCommands.bold((byte)1);
	}

	/**
	 * Text-as-bitmap content with non-blank text is drawn at the custom width first. Otherwise the
	 * LogUtils checks decide between a bitmap and printer text commands.
	 */
	public byte[] getItemBytes(final PrinterInfo printerInfo, final PrintContent.PrintItem item, final PrintContent printContent) {
		final String text = item.getText();
		Log.d("PrinterInfo", String.valueOf(text));
		// Whitespace-only text, like null or empty text, skips the custom-width path and goes on
		// to the LogUtils checks.
		if (printContent.isTextAsBitmap() && text != null && !text.isEmpty() && !text.trim().isEmpty()) {
			return this.getCustomWidthImageBytes(printerInfo, item, printContent.getPaperWidth(), printContent.getSuffix());
		}

		if (LogUtils.needsBitmapForContent(text, printContent) || LogUtils.needsBitmap(text) || LogUtils.needsBitmapForLayout(text, printContent) || LogUtils.isSpecialScript(text)) {
			Log.d("PrinterInfoBitmap", String.valueOf(text));
			return this.getTextImageBytes(printerInfo, item);
		}

		Log.d("PrinterInfoText", String.valueOf(text));
		return this.getTextCommandBytes(printerInfo, item);
	}

	/**
	 * Draws the text as an image at charsPerLine, with italic dropped for text that LogUtils
	 * reports as a special script. With byte rendering the rendered bytes go straight into a
	 * bit-image command carrying the alignment. Otherwise the bitmap is sent as a raster image
	 * after an alignment command, or as a bit image when raster is not supported.
	 */
	protected byte[] getTextImageBytes(final PrinterInfo printerInfo, final PrintContent.PrintItem item) {
		final ByteArrayBuffer out = new ByteArrayBuffer(0);
		final String text = item.getText();
		byte alignment = 0;
		final Layout.Alignment alignment2 = item.getLayoutAlignment();
		switch (alignment2) {
			case ALIGN_CENTER: {
				alignment = 1;
				break;
			}
			case ALIGN_OPPOSITE: {
				alignment = 2;
				break;
			}
			case ALIGN_NORMAL: {
				alignment = 0;
				break;
			}
			default: {
				alignment = 0;
				break;
			}
		}
		if (LogUtils.useByteRendering()) {
			final byte[] byes = LogUtils.renderTextBytes(text, item.isItalicStyle() && !LogUtils.isSpecialScript(text), item.isBoldStyle(), this.charsPerLine);
			out.append(EscPosCommands.bitImageData(byes, this.charsPerLine, alignment));
		} else {
			final Bitmap bitmap = LogUtils.renderTextBitmap(text, item.isItalicStyle() && !LogUtils.isSpecialScript(text), item.isBoldStyle(), this.charsPerLine);
			if (printerInfo.isSupportRaster()) {
				out.append(EscPosCommands.align(alignment));
				out.append(EscPosCommands.rasterBitmap(bitmap, this.charsPerLine));
			} else {
				out.append(EscPosCommands.bitImage(bitmap, this.charsPerLine, alignment));
			}
		}
		return out.toByteArray();
	}

	/**
	 * A custom width of 0 falls back to 58. The item alignment and the alignment string go only to
	 * the renderer, together with a fixed base width of 58. The printer-side alignment is always
	 * 0.
	 */
	protected byte[] getCustomWidthImageBytes(final PrinterInfo printerInfo, final PrintContent.PrintItem item, int customLineWidth, final String alignment) {
        if (customLineWidth == 0) {
			customLineWidth = 58;
		}

		final ByteArrayBuffer out = new ByteArrayBuffer(0);
		final String text = item.getText();
		byte hasImage = 0;
		final Layout.Alignment alignment2 = item.getLayoutAlignment();
		switch (alignment2) {
			case ALIGN_CENTER: {
				hasImage = 1;
				break;
			}
			case ALIGN_OPPOSITE: {
				hasImage = 2;
				break;
			}
			case ALIGN_NORMAL: {
				hasImage = 0;
				break;
			}
			default: {
				hasImage = 0;
				break;
			}
		}

        final Bitmap bitmap = LogUtils.renderTextBitmapWithWidth(text, item.isItalicStyle() && !LogUtils.isSpecialScript(text), item.isBoldStyle(), 58, customLineWidth, item.hasBorder(), hasImage, alignment);
        if (printerInfo.isSupportRaster()) {
			out.append(EscPosCommands.align((byte)0));
			out.append(EscPosCommands.rasterBitmap(bitmap, customLineWidth));
		} else {
			out.append(EscPosCommands.bitImage(bitmap, customLineWidth, (byte)0));
		}
		return out.toByteArray();
	}

	/**
	 * Renders all grouped items into one bitmap at the custom width, or at 58 when that width is
	 * 0. A null or empty list gives an empty array, and the printer-side alignment is always 0.
	 */
	public byte[] getTextBlockBytes(final PrinterInfo printerInfo, final List<PrintContent.PrintItem> items, int customLineWidth, final String alignment) {
        if (customLineWidth == 0) {
			customLineWidth = 58;
		}

		if (items != null) {
			if (!items.isEmpty()) {
				final ByteArrayBuffer buffer = new ByteArrayBuffer(0);
                final Bitmap bitmap = LogUtils.renderItemsBitmap(items, 58, customLineWidth, alignment);
                if (printerInfo.isSupportRaster()) {
					buffer.append(EscPosCommands.align((byte)0));
					buffer.append(EscPosCommands.rasterBlock(bitmap, customLineWidth));
				} else {
					buffer.append(EscPosCommands.bitImageBlock(bitmap, customLineWidth, (byte)0));
				}
				return buffer.toByteArray();
			}
		}
		return new byte[0];
	}

	/**
	 * Builds printer text commands in order: border on or off, a character-size reset, then a size
	 * chosen by style (bold and italic 17, bold 1, italic 16, neither 0), then alignment, the
	 * encoded text and a line feed.
	 */
	protected byte[] getTextCommandBytes(final PrinterInfo printerInfo, final PrintContent.PrintItem item) {
		final ByteArrayBuffer out = new ByteArrayBuffer(0);
		if (item.hasBorder()) {
			out.append(EscPosCommands.border((byte)1));
		} else {
			out.append(EscPosCommands.border((byte)0));
		}

		out.append(EscPosCommands.characterSize((byte)0));
		if (item.isBoldStyle() && item.isItalicStyle()) {
			out.append(EscPosCommands.characterSize((byte)17));
		} else if (item.isBoldStyle() && !item.isItalicStyle()) {
			out.append(EscPosCommands.characterSize((byte)1));
		} else if (!item.isBoldStyle() && item.isItalicStyle()) {
			out.append(EscPosCommands.characterSize((byte)16));
		} else {
			out.append(EscPosCommands.characterSize((byte)0));
		}

		byte alignment = 0;
		final Layout.Alignment alignment2 = item.getLayoutAlignment();
		// The switch has no default, so ALIGN_NORMAL and any other value keep 0.
		switch (alignment2) {
			case ALIGN_CENTER: {
				alignment = 1;
				break;
			}
			case ALIGN_OPPOSITE: {
				alignment = 2;
				break;
			}
		}

		try{
			final String text = item.getText();
			// Large-font text is encoded in cp864 and wide text in cp874, each placed between the
			// printer's start and end code tables. All other text is encoded in GB18030.
			if(item.isLargeFont()){
				out.append(EscPosCommands.align(alignment));
				out.append(EscPosCommands.enterCodePage());
				out.append(EscPosCommands.codeTable((byte) printerInfo.getArabicStartCodeTable()));
				out.append(text.getBytes(Charset.forName("cp864")));
				out.append(EscPosCommands.codeTable((byte) printerInfo.getArabicEndCodeTable()));
				out.append(EscPosCommands.exitCodePage());
			}else if(item.isWide()) {
				out.append(EscPosCommands.align(alignment));
				out.append(EscPosCommands.enterCodePage());
				out.append(EscPosCommands.codeTable((byte) printerInfo.getThaiStartCodeTable()));
				out.append(text.getBytes(Charset.forName("cp874")));
				out.append(EscPosCommands.codeTable((byte) printerInfo.getThaiEndCodeTable()));
				out.append(EscPosCommands.exitCodePage());
			}else{
				out.append(EscPosCommands.align(alignment));
				out.append(text.getBytes("GB18030"));
			}
			out.append(EscPosCommands.lineFeed());
		}catch (UnsupportedEncodingException e){
			return null;
		}
		return out.toByteArray();
	}

	/**
	 * Builds the item bytes once, then on each of count passes copies the chunk from offset 0 into
	 * the result. A count of 0 or less leaves the result empty.
	 */
	public ByteSource buildRepeated(PrinterInfo printerInfo, PrintContent printContent, int count) {
		final ByteSource formatted = new ByteSource();
		final ByteSource chunk = this.buildItems(printerInfo, printContent);
		int i = 0;
		while(i < count) {
			final long limit = chunk.size();
			chunk.copyTo(formatted, 0, limit);
			i = i + 1;
		}
		return formatted;
	}

	/**
	 * The text-as-bitmap flag selects grouped rendering, where runs of text and images become bitmap
	 * blocks.
	 */
	public ByteSource buildItems(PrinterInfo printerInfo, PrintContent printContent) {
		final ByteSource byteSource = new ByteSource();
		if (printContent.isTextAsBitmap()) {
			this.writeGroupedItems(printerInfo, printContent, byteSource);
		} else {
			this.writeItems(printerInfo, printContent, byteSource);
		}
		return byteSource;
	}

	/**
	 * Width priority is the content's paper width, then the printer width, then 58. A width of 0
	 * and a printer width of 80 gives 80.
	 */
	protected void resolveWidth(PrintContent printContent, PrinterInfo printerInfo) {
		if (printContent.getPaperWidth() != 0) {
			this.charsPerLine = printContent.getPaperWidth();
		} else if (printerInfo.getWidth() != 0) {
			this.charsPerLine = printerInfo.getWidth();
		} else {
            this.charsPerLine = 58;
        }
	}
}
