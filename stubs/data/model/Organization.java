// Replacement for the Simple-Commons contact Organization model (that library is not served):
// a contact's company and job position.
package data.model;

public final class Organization {
    public String company;
    public String jobPosition;

    public Organization(String company, String jobPosition) {
        this.company = company;
        this.jobPosition = jobPosition;
    }
}
