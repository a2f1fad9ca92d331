package com.quavivo.app.addressview.cn;

/**
 * An entry with the pinyin of its text: lists sort by it, letter sections first and "#" (text that
 * starts with neither a letter nor a Chinese character) last.
 */
public class CNPinyin<T extends CN> implements Comparable<CNPinyin<T>> {
    public final T data;
    public final String pinyin;

    public CNPinyin(T data) {
        this.data = data;
        this.pinyin = CNPinyinFactory.toPinyin(data.chinese());
    }

    /** The section letter, 'A' to 'Z', or '#'. */
    public char getFirstChar() {
        char first = pinyin.isEmpty() ? '#' : pinyin.charAt(0);
        return first >= 'A' && first <= 'Z' ? first : '#';
    }

    @Override
    public int compareTo(CNPinyin<T> other) {
        char mine = getFirstChar();
        char theirs = other.getFirstChar();
        if (mine != theirs && (mine == '#' || theirs == '#')) {
            return mine == '#' ? 1 : -1;
        }
        return pinyin.compareTo(other.pinyin);
    }
}
