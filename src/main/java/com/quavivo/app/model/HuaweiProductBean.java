/*
 * Mutable holder for one product entry: id, name, kind, price text and a free-date string, plus a
 * list position. The constructor sets every field except pos, so pos stays 0 until setPos is
 * called. Callers that place the bean in a list must call setPos afterwards. toString prints all
 * six fields in one line for logging.
 */
package com.quavivo.app.model;

public class HuaweiProductBean {
    /**
     * Not set by the constructor, so it defaults to 0.
     */
    private int pos;
    private String productId;
    private String productName;
    private int kind;
    private String price;
    private String freeDate;

    public HuaweiProductBean(String productId, String productName, int kind, String price, String freeDate) {
        this.productId = productId;
        this.productName = productName;
        this.kind = kind;
        this.price = price;
        this.freeDate = freeDate;
    }

    public String getFreeDate() {
        return freeDate;
    }

    public int getKind() {
        return kind;
    }

    public int getPos() {
        return pos;
    }

    public String getPrice() {
        return price;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setFreeDate(String freeDate) {
        this.freeDate = freeDate;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    @Override
    public String toString() {
        // Strings are wrapped in single quotes and numbers are not, so a null productId prints as
        // productId='null' while kind prints as kind=2.
        return "HuaweiProductBean{" +
                "pos=" + pos +
                ", productId='" + productId + '\'' +
                ", productName='" + productName + '\'' +
                ", kind=" + kind +
                ", price='" + price + '\'' +
                ", freeDate='" + freeDate + '\'' +
                '}';
    }
}
