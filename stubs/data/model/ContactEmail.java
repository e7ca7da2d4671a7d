// Replacement for the Simple-Commons contact Email model (that library is not served):
// an address with its ContactsContract type and label.
package data.model;

public final class ContactEmail {
    public String value;
    public int type;
    public String label;

    public ContactEmail(String value, int type, String label) {
        this.value = value;
        this.type = type;
        this.label = label;
    }
}
