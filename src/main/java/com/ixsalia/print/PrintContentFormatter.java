/*
 * Turns a PrintContent's item list into one SpannableStringBuilder for printing.
 * buildContentSpannable walks the items in order and keeps a running offset, so each appended
 * piece gets spans over exactly its own characters. Images become an ImageSpan over a short
 * placeholder, and text items get a size span and an alignment span. The text size comes from
 * getContentFontSize: getStyleFlags maps the item's bold and italic bits to a style code, and
 * resolveFontSize maps that code to a dp size. loadStringById is a separate helper that reads a
 * string from StringStore.
 */
package com.ixsalia.print;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.AlignmentSpan;
import android.text.style.ImageSpan;

import com.ixsalia.common.util.ScreenMetrics;
import com.ixsalia.print.model.PrintContent;

import java.util.ArrayList;

import app.logging.AppLogger;
import strings.StringStore;

/**
 * 打印内容格式化器
 * 负责将PrintContent转换为Spannable格式
 */
public class PrintContentFormatter {

    /**
     * 构建可打印的Spannable内容
     * 
     * @param context 上下文
     * @param printContent 打印内容模型
     * @param businessBussinessType businessBussinessType（用于计算字体大小）
     * @return Spannable格式的可打印内容
     */
    public static Spannable buildContentSpannable(Context context, PrintContent printContent, int businessBussinessType) {
        ArrayList<PrintContent.PrintItem> contents = printContent.getContents();
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        // Running end offset of the builder's text. Each branch must advance it by exactly the
        // number of characters it appends, or later span ranges drift off their text.
        int start = 0;
        for (int i = 0, size = contents.size(); i < size; i++) {
            PrintContent.PrintItem printItem = contents.get(i);
            // 图片及类型3、4、5的项中只有图片会写入内容
            if (printItem.isImage() || printItem.isTypeThree() || printItem.isTypeFour() || printItem.isTypeFive()) {
                if (printItem.isImage()) {//图片
                    Layout.Alignment alignment = printItem.getLayoutAlignment();
                    if (alignment.compareTo(Layout.Alignment.ALIGN_NORMAL) != 0
                            && alignment.compareTo(Layout.Alignment.ALIGN_OPPOSITE) != 0) {
                        alignment.compareTo(Layout.Alignment.ALIGN_CENTER);
                    }
                    Bitmap bitmap = printItem.getBitmap();
                    // A null bitmap skips the item entirely, and start is not advanced because
                    // nothing is appended.
                    if (bitmap != null) {
                        int oWidth = bitmap.getWidth();
                        int oHeight = bitmap.getHeight();
                        // The target width is 150 dp converted to pixels for the current device.
                        int want = ScreenMetrics.INSTANCE.dpToPx(context, 150.0F);
                        if (oWidth > want) {//如果图片太大就缩小一点
                            // Height is scaled by the same ratio to keep the aspect: a 600×300
                            // bitmap with want = 300 px becomes 300×150. Bitmaps at or below the
                            // target width are used as they are.
                            Bitmap newb = Bitmap.createScaledBitmap(bitmap, want, (int) (oHeight * (want / (double) oWidth)), true);
                            bitmap = newb;
                        }
                        // Right after this append, start is advanced by two, so the span range
                        // end..start covers this placeholder; changing the appended text means
                        // changing that count too.
                        spannableStringBuilder.append("".toUpperCase() + " \n");
                        //把内容转换换imageSpannable，以及居对齐的格式
                        start += 1 + 1;
                        // end is the start of the placeholder, which is start minus its two
                        // characters, so both spans cover [end, start).
                        int end = start - 2;
                        // Span failures are printed and swallowed; the placeholder text stays in
                        // the builder even if no image span was set on it.
                        try {
                            spannableStringBuilder.setSpan(
                                    new ImageSpan(context.getApplicationContext(), bitmap, ImageSpan.ALIGN_BOTTOM),
                                    end,
                                    start,
                                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            spannableStringBuilder.setSpan(new AlignmentSpan.Standard(printItem.getLayoutAlignment()), end, start, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else {//文字打印

                // Any value is printed through toString, and every text item becomes its own line
                // because of the appended newline.
                String strToPrint = printItem.value.toString() + "\n";
                int end = start + strToPrint.length();
                spannableStringBuilder.append(strToPrint);
                // The size is in dp because the second argument is true. It is 0 when businessType
                // is neither 58 nor 80; see resolveFontSize.
                spannableStringBuilder.setSpan(new AbsoluteSizeSpan(PrintContentFormatter.getContentFontSize(printItem, businessBussinessType), true), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                spannableStringBuilder.setSpan(new AlignmentSpan.Standard(printItem.getLayoutAlignment()), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);//为了对齐
                // Move the offset to the end of this line so the next item's spans start after it.
                start = end;

            }
        }
        return spannableStringBuilder;
    }

    /**
     * 加载ID对应的字符串
     * 
     * @param id 字符串ID
     * @return 字符串内容
     */
    public static String loadStringById(int id) {

        // Ids of 1 or below skip the lookup and get the same fallback as a null result or a thrown
        // exception; the exception is logged, not rethrown.
        if (id > 1) {
            try {
                String content = StringStore.getInstance().getString(id);
                if (content != null) {
                    return content;
                }
            } catch (Exception e) {
                AppLogger.INSTANCE.logException(e);
            }
        }
        return "";
    }

    /**
     * 获取样式标志
     * 
     * @return 样式标志：0=普通，1=加粗，2=斜体，3=加粗斜体
     */
    public static int getStyleFlags(PrintContent.PrintItem printItem) {
        // Bold is bit 0x20 and italic is bit 0x10 of PrintItem.flags, so flags 0x30 give style 3.
        boolean isBold = printItem.isBoldStyle();
        boolean isItalic = printItem.isItalicStyle();
        
        if (isBold && isItalic) {
            return 3;
        } else if (isBold) {
            return 1;
        } else if (isItalic) {
            return 2;
        }
        return 0;
    }

    /**
     * 根据样式和类型获取字体大小
     * 
     * @param styleFlags 样式标志
     * @param businessType 取值58或80时返回对应字号，其他值返回0
     * @return 字体大小（dp）
     */
    public static int resolveFontSize(int styleFlags, int businessType) {
        // Each size pair has a smaller value used when Build.MODEL equals the literal compared
        // below; every other model gets the larger value.
        String phoneModel = Build.MODEL;
        // Any style code outside 0..3 gives 0. Example: a bold item (style 1) with businessType 58
        // on a model other than the literal gives 36 dp, and a plain item with 80 gives 12 dp.
        switch (styleFlags) {
            case 1:
            case 2:
            case 3:
                // 加粗/斜体的3种组合，字体一样大
                if (businessType == 58) {
                    return phoneModel.equals("Q10") ? 28 : 36;
                }
                if (businessType == 80) {
                    return phoneModel.equals("Q10") ? 20 : 24;
                }
                return 0;
                
            case 0:
                // 正常模式
                if (businessType == 58) {
                    return phoneModel.equals("Q10") ? 14 : 18;
                }
                if (businessType == 80) {
                    return phoneModel.equals("Q10") ? 10 : 12;
                }
                return 0;
                
            default:
                return 0;
        }
    }
    
    /**
     * 获取打印内容字体大小
     * 
     * @param printItem 打印项
     * @param businessType 类型
     * @return 字体大小（dp）
     */
    public static int getContentFontSize(PrintContent.PrintItem printItem, int businessType) {
        // buildContentSpannable calls this for each text item.
        return resolveFontSize(getStyleFlags(printItem), businessType);
    }
}
