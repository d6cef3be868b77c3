/*
 * Holds one print job's content: an ordered list of PrintItems plus job-level options such as
 * copies, auto-cut, bold, suffix, text-as-bitmap and paper size. Each PrintItem packs its style
 * into an int bit field and its kind into a type code, and readers such as PrintContentFormatter
 * decode them through the item's predicates. PrintContentBuilder adds items by computing those
 * flags and tracks whether any content or line break was added. Its build method then appends a
 * trailing line break when needed, sets auto-cut from whether content exists, and copies its
 * stored options onto the content.
 */
package com.ixsalia.print.model;

import android.graphics.Bitmap;
import android.text.Layout;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashMap;

import textrender.LogUtils;

/**
 * 打印内容模型
 * 负责管理打印项目列表、格式设置、样式配置等
 */
public class PrintContent {

    public @interface IntAlign {
    }

    public @interface IntFontSize {
    }

    /** 打印项目列表 */
    private final ArrayList<PrintItem> contents = new ArrayList<>();
    
    /** 额外属性 */
    private final HashMap<String, String> extras = new HashMap<>();
    
    /** 打印份数 */
    private int copies = 1;
    
    /** 自动切纸 */
    private boolean autoCut = true;
    
    private boolean imageEnabled = true;
    
    private boolean feedEnabled = true;
    
    /** 加粗 */
    private boolean bold = false;
    
    /** 文字按图片打印 */
    private boolean textAsBitmap = false;
    
    /** 后缀内容 */
    private String suffix = "";
    
    /** 纸宽 */
    private int paperWidth = 0;
    
    /** 纸高 */
    private int paperHeight = 0;

    /**
     * 添加打印项
     * 
     * @param item 打印项
     */
    public void addItem(PrintItem item) {
        // Null items are dropped silently, unlike addObject and addText, which always add.
        if (item == null) {
            return;
        }
        contents.add(item);
    }

    /**
     * 添加对象内容
     * 
     * @param value 内容值
     * @param flags 样式标志
     * @param type 类型
     */
    public void addObject(Object value, int flags, int type) {
        // value may be any object; the type code decides how it is read. The builder uses 2 for
        // images, 4 for line breaks and 7 for raw text.
        PrintItem item = new PrintItem(value, flags, type);
        contents.add(item);
    }

    /**
     * 添加文本内容
     * 
     * @param text 文本
     * @param flags 样式标志
     */
    public void addText(String text, int flags) {
        // Plain text items always get type 1, which getText returns directly when the value is a
        // String.
        PrintItem item = new PrintItem(text, flags, 1);
        contents.add(item);
    }

    /**
     * 获取打印份数
     */
    public int getCopies() {
        return copies;
    }

    /**
     * 获取后缀
     */
    public String getSuffix() {
        return suffix;
    }

    /**
     * 获取纸高
     */
    public int getPaperHeight() {
        return paperHeight;
    }

    public boolean isFeedEnabled() {
        return feedEnabled;
    }

    /**
     * 获取打印项列表
     */
    public ArrayList<PrintItem> getContents() {
        // Returns the live list rather than a copy, so a caller that modifies it changes this
        // content.
        return contents;
    }

    public boolean isImageEnabled() {
        return imageEnabled;
    }

    /**
     * 获取纸宽
     */
    public int getPaperWidth() {
        return paperWidth;
    }

    /**
     * 是否加粗
     */
    public boolean isBold() {
        return bold;
    }

    /**
     * 是否自动切纸
     */
    public boolean isAutoCut() {
        return autoCut;
    }

    public boolean isTextAsBitmap() {
        return textAsBitmap;
    }

    // ==================== Set方法 ====================
    
    public PrintContent setBold(boolean bold) {
        this.bold = bold;
        return this;
    }

    public void setCopies(int copies) {
        this.copies = copies;
    }

    public PrintContent setSuffix(String suffix) {
        this.suffix = suffix;
        return this;
    }

    public void setPaperHeight(int paperHeight) {
        this.paperHeight = paperHeight;
    }

    public void setAutoCut(boolean autoCut) {
        this.autoCut = autoCut;
    }

    public PrintContent setTextAsBitmap(boolean textAsBitmap) {
        this.textAsBitmap = textAsBitmap;
        return this;
    }

    public void setPaperWidth(int paperWidth) {
        this.paperWidth = paperWidth;
    }

    /**
     * 打印项
     */
    public static class PrintItem {

        /** 内容值 */
        public Object value;
        
        /** 样式标志 */
        public int flags;
        
        /** 类型 */
        public int type;

        public PrintItem(Object value, int flags, int type) {
            this.value = value;
            this.flags = flags;
            this.type = type;
        }

        /**
         * 获取布局对齐方式
         */
        public Layout.Alignment getLayoutAlignment() {
            // Only the low two bits encode alignment: 0 is normal, 1 is center, 2 is opposite, and
            // 3 falls back to normal. An image added with alignment 1 has flags 65, and 65 & 3 =
            // 1, so it is centred.
            int horizontalAlign = 0x00000003 & flags;
            switch (horizontalAlign) {
                case 0:
                    return Layout.Alignment.ALIGN_NORMAL;
                case 1:
                    return Layout.Alignment.ALIGN_CENTER;
                case 2:
                    return Layout.Alignment.ALIGN_OPPOSITE;
            }
            return Layout.Alignment.ALIGN_NORMAL;
        }

        /**
         * 获取位图
         */
        @Nullable
        public Bitmap getBitmap() {
            // Returns null unless the item is type 2 and actually holds a Bitmap;
            // buildContentSpannable skips items for which this is null.
            if (isImage() && value instanceof Bitmap)
                return (Bitmap) value;
            return null;
        }

        /**
         * 获取标志
         */
        public int getFlags() {
            return flags;
        }

        /**
         * 获取文本
         */
        public String getText() {
            // A type 1 String value is returned as it is; anything else goes through toString,
            // which throws if value is null.
            return isTypeOne() && value instanceof String ? (String) value : value.toString();
        }

        /**
         * 获取类型
         */
        public int getType() {
            return type;
        }

        /**
         * 是否大字体
         */
        public boolean isLargeFont() {
            // Bit 0x400 (1024) is set by addFormattedText when LogUtils.isLargeFontText accepts
            // the text.
            return (0x00000400 & flags) != 0;
        }

        public boolean isTypeSix() {
            return type == 6;
        }

        public boolean isTypeFive() {
            return type == 5;
        }

        /**
         * 是否为图片
         */
        public boolean isImage() {
            return type == 2;
        }

        public boolean hasBorder() {
            // Bit 0x4 is the same bit that addFormattedText sets for its underline argument.
            return (0x00000004 & flags) != 0;
        }

        public boolean isTypeSeven() {
            return type == 7;
        }

        public boolean isTypeEight() {
            return type == 8;
        }

        public boolean isTypeFour() {
            return type == 4;
        }

        /**
         * 是否加粗样式
         */
        public boolean isBoldStyle() {
            // getStyleFlags reads this bit and the italic bit to choose a font size.
            return (flags & 0x00000020) != 0;
        }

        /**
         * 是否斜体样式
         */
        public boolean isItalicStyle() {
            return (flags & 0x00000010) != 0;
        }

        public boolean isTypeThree() {
            return type == 3;
        }

        public boolean isTypeZero() {
            return type == 0;
        }

        public boolean isTypeOne() {
            return type == 1;
        }

        /**
         * 是否宽字体
         */
        public boolean isWide() {
            // Bit 0x200 is set only when the text is not large-font but LogUtils.isWideText
            // accepts it, so the builder never sets both bits.
            return (0x00000200 & flags) != 0;
        }
    }

    /**
     * PrintContent构建器（链式调用）
     */
    public static class PrintContentBuilder {
        /**
         * The builder changes this content object directly, and build returns the same instance.
         */
        private PrintContent content;
        private boolean autoFeed;
        private boolean lineAdded;
        private boolean hasContent;
        private boolean textAsBitmap;
        private String suffix;
        private int paperWidth;
        private boolean bold;
        private int paperHeight;

        public PrintContentBuilder() {
            this(new PrintContent(), true);
        }

        public PrintContentBuilder(PrintContent content, boolean autoFeed) {
            this.content = content;
            this.autoFeed = autoFeed;
            lineAdded = false;
            hasContent = false;
            // No builder method changes this field, so every content built here ends with bold set
            // to true.
            bold = true;
        }

        public PrintContentBuilder addText(String text) {
            return addStyledText(text, false, false, 0, false, false);
        }

        /**
         * fontSize 1 adds italic, 2 adds bold and 3 adds both; any other value adds nothing.
         */
        public PrintContentBuilder addSizedText(String text, @IntFontSize int fontSize) {
            switch (fontSize) {
                case 0:
                    addStyledText(text, false, false, 0, false, false);
                    break;
                case 1:
                    addStyledText(text, false, false, 0, false, true);
                    break;
                case 2:
                    addStyledText(text, false, false, 0, true, false);
                    break;
                case 3:
                    addStyledText(text, false, false, 0, true, true);
                    break;
            }
            return this;
        }

        public PrintContentBuilder addStyledText(String text, boolean underline, boolean strikethrough, int padding, boolean bold, boolean italic) {
            // padding is added, not masked, so it must stay within 0..3 to keep out of the other
            // bits. The large-font bit (Arabic code page) is set only for Arabic text, as in
            // addFormattedText.
            return addFormattedText(text, underline, strikethrough, padding, bold, italic);
        }

        public PrintContentBuilder addImage(Bitmap bitmap, @IntAlign int alignment) {
            // Image flags are 64 plus the alignment in the low two bits. An unknown alignment
            // keeps 64, which reads as normal alignment.
            int alignFlag = 64;
            switch (alignment) {
                case 0:
                    alignFlag = 64;
                    break;
                case 1:
                    alignFlag = 65;
                    break;
                case 2:
                    alignFlag = 66;
                    break;
            }
            content.addObject(bitmap, alignFlag, 2);
            hasContent = true;
            return this;
        }

        public PrintContentBuilder addRawText(String text) {
            // Raw text gets type 7 with no flags and does not set hasContent, so on its own it
            // triggers neither the trailing line break nor auto-cut.
            content.addObject(text, 0, 7);
            return this;
        }

        public PrintContentBuilder addLineBreak() {
            // This type 4 item writes nothing in buildContentSpannable. Setting lineAdded stops
            // build from adding another break.
            content.addObject("", 0, 4);
            lineAdded = true;
            return this;
        }

        public PrintContentBuilder addItem(PrintItem item) {
            // Items added this way do not set hasContent.
            content.addItem(item);
            return this;
        }

        public PrintContentBuilder addDefaultText(String text) {
            addTextWithSize(text, 0);
            return this;
        }

        public PrintContentBuilder addTextWithSize(String text, @IntFontSize int fontSize) {
            addTextWithSizeAndAlign(text, fontSize, 0);
            return this;
        }

        /**
         * The alignment is passed in the padding slot, so it lands in the low alignment bits.
         * Example: fontSize 2 with alignment 1 gives flags 1 + 32 = 33, centred and bold, which
         * the formatter sizes at 36 or 28 dp for businessType 58.
         */
        public PrintContentBuilder addTextWithSizeAndAlign(String text, @IntFontSize int fontSize, @IntAlign int alignment) {
            switch (fontSize) {
                case 0:
                    addFormattedText(text, false, false, alignment, false, false);
                    break;
                case 1:
                    addFormattedText(text, false, false, alignment, false, true);
                    break;
                case 2:
                    addFormattedText(text, false, false, alignment, true, false);
                    break;
                case 3:
                    addFormattedText(text, false, false, alignment, true, true);
                    break;
            }
            return this;
        }

        public PrintContentBuilder addFormattedText(String text, boolean underline, boolean strikethrough, @IntAlign int padding, boolean bold, boolean italic) {
            // The flags are a sum with each bit added at most once: 4 underline, 8 strikethrough,
            // 16 italic, 32 bold. Bold and underlined text with padding 2 gives 2 + 4 + 32 = 38.
            int flags = padding + (underline ? 4 : 0) + (strikethrough ? 8 : 0) + (bold ? 32 : 0) + (italic ? 16 : 0);
            if (LogUtils.isLargeFontText(text)) {
                flags += 1024;
            } else if (LogUtils.isWideText(text)) {
                flags += 512;
            }
            content.addText(text, flags);
            hasContent = true;
            return this;
        }

        public PrintContent build() {
            // The trailing line break is added only when auto feed is on, some text or image was
            // added, and no line break was added before.
            if (autoFeed && hasContent && !lineAdded) {
                addLineBreak();
            }
            // Auto-cut follows hasContent, so content built from raw text alone, or from no items
            // at all, has auto-cut off.
            content.setAutoCut(hasContent);
            // paperWidth and paperHeight default to 0 unless set.
            content.setPaperWidth(paperWidth);
            content.setPaperHeight(paperHeight);
            content.setTextAsBitmap(textAsBitmap);
            // The suffix stays null unless setSuffix was called, and it replaces the content's own
            // initial value.
            content.setSuffix(suffix);
            content.setBold(bold);
            return content;
        }

        public PrintContentBuilder setCopies(int copies) {
            // Copies are written to the content at once, while the other options are held in the
            // builder until build.
            content.setCopies(copies);
            return this;
        }

        public PrintContentBuilder setSuffix(String suffix) {
            this.suffix = suffix;
            return this;
        }

        public PrintContentBuilder setTextAsBitmap(boolean textAsBitmap) {
            this.textAsBitmap = textAsBitmap;
            return this;
        }

        public void setPaperWidth(int paperWidth) {
            this.paperWidth = paperWidth;
        }
    }
}
