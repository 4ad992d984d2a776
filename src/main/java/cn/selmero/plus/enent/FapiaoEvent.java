/*
 * Carries an invoice choice as a mutable holder filled through setters. Each reference field stays
 * null and each int stays 0 until it is set, so a receiver must not assume any field beyond type
 * was filled.
 */
package cn.selmero.plus.enent;

/**
 * The invoice choice made in InvoiceActivity. type is 1 paper, 2 electronic, null for no
 * invoice; content is the text shown on the order screen.
 */
public class FapiaoEvent {

    /**
     * Boxed Integer so that null can stand for no invoice, which an int could not express.
     */
    private Integer type;
    private String title;
    private String content;
    /**
     * Email and phone are stored as given; nothing in this class checks them or ties them to a
     * type.
     */
    private String email;
    private String phone;
    /**
     * Plain ints, so an unset one reads as 0 rather than null.
     */
    private int book_invoice;
    private int non_book_invoice;

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getBook_invoice() {
        return book_invoice;
    }

    public void setBook_invoice(int book_invoice) {
        this.book_invoice = book_invoice;
    }

    public int getNon_book_invoice() {
        return non_book_invoice;
    }

    public void setNon_book_invoice(int non_book_invoice) {
        this.non_book_invoice = non_book_invoice;
    }
}
