/*
 * Reports the size of a file, or the summed size of a directory tree, in bytes, KB, MB or GB using
 * powers of 1024, rounded to two decimals. getFileSize picks the directory or file path, adds up
 * lengths, and hands the byte count to convertSize.
 */
package com.lorlara.library_common.utils;

import java.io.File;
import java.io.FileInputStream;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * 文件或文件夹大小工具类
 */

public class FileSizeUtils {
    // 按你想要的规格做convert，不同业务规格不同
    private static double convertSize(long length, int sizeUnit) {
        // Locale.ROOT fixes '.' as the separator so Double.valueOf can parse the formatted text
        // under any device locale. "#.00" keeps two decimals; e.g. 1536 bytes in unit 2 is 1.5,
        // formatted "1.50" and parsed back to 1.5.
        DecimalFormat df = new DecimalFormat("#.00", new DecimalFormatSymbols(Locale.ROOT));
        double converted = 0;
        switch (sizeUnit) {
            case 1:
                converted = Double.valueOf(df.format(length)).doubleValue();
                break;
            case 2:
                converted = Double.valueOf(df.format(length / 1024d)).doubleValue();
                break;
            case 3:
                converted = Double.valueOf(df.format(length / (1024d * 1024d))).doubleValue();
                break;
            case 4:
                converted = Double.valueOf(df.format(length / (1024d * 1024 * 1024))).doubleValue();
                break;
            // Any unit other than 1 to 4, including the documented default 0, leaves the result 0.
            default:
                break;
        }
        return converted;
    }

    /**
     * @param filePath 待计算的文件路径
     * @param sizeUnit 目标单位参数 1 2 3 4 表当 b kb mb gb ,默认0
     * @return 返回数字类型 精度保留两位
     */
    public static double getFileSize(String filePath, int sizeUnit) {
        File file = new File(filePath);
        long length = 0;
        try {
            // Directories are summed recursively; anything else is measured as a single file.
            if (file.isDirectory()) {
                length = getDirectorySize(file);
            } else {
                length = getFileLength(file);
            }
        } catch (Exception e) {
            // On any exception length stays 0, so the result is 0.
            e.printStackTrace();
        }
        return convertSize(length, sizeUnit);
    }

    //获取文件长度
    private static long getFileLength(File file) throws Exception {
        long size = 0;
        if (file.exists()) {
            //此处也可以转换成FileChannel进行获取文件长度
            try (FileInputStream fis = new FileInputStream(file)) {
                size = fis.available();
            }
        } else {
            file.createNewFile();
        }
        return size;
    }

    //获取文件夹文件大小
    private static long getDirectorySize(File filePath) throws Exception {
        File[] childfile = filePath.listFiles();
        long size = 0;
        for (int i = 0; i < childfile.length; i++) {
            // Subdirectories recurse and files add their own length, so sizes nested at any depth
            // end up in the total.
            size += childfile[i].isDirectory() ? getDirectorySize(childfile[i]) : getFileLength(childfile[i]);
        }
        return size;
    }
}
