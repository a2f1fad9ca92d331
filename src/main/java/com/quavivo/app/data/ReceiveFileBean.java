/*
 * Holds the five values that FileSendBean writes into its header: option, type, fileCount, current
 * index and file name. Here curIndex is named currentIndex. The constructor and setters store
 * values as given, with no range or null checks, so a caller must itself keep currentIndex within
 * fileCount if that matters.
 */
package com.quavivo.app.data;

public class ReceiveFileBean {

    public int option;
    public int type;
    public int fileCount;
    public int currentIndex;
    public String fileName;

    public ReceiveFileBean(int option, int type, int fileCount, int currentIndex, String fileName) {
        this.option = option;
        this.type = type;
        this.fileCount = fileCount;
        this.currentIndex = currentIndex;
        this.fileName = fileName;
    }

    public int getOption() {
        return option;
    }

    public void setOption(int option) {
        this.option = option;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getFileCount() {
        return fileCount;
    }

    public void setFileCount(int fileCount) {
        this.fileCount = fileCount;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
