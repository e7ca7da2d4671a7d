/*
 * Pairs a section label with the list of contacts shown under it. Both are required by the
 * constructor and fixed afterwards, though the list's contents can still change. Equality and hash
 * combine the label with the list's own equals and hashCode, which in turn use those of each
 * SimpleContactNew.
 */
package app.contacts.model;

import java.util.ArrayList;

import app.sim.model.SimpleContactNew;
import kotlin.jvm.internal.Intrinsics;

public final class SectionModel {
    public final String sectionLabel;
    public final ArrayList<SimpleContactNew> sectionalList;

    /**
     * The label is checked first, so when both arguments are null the exception names
     * sectionLabel.
     */
    public SectionModel(String sectionLabel, ArrayList<SimpleContactNew> sectionalList) {
        if (sectionLabel == null) {
            Intrinsics.throwNpe("sectionLabel");
            throw null;
        } else if (sectionalList != null) {
            this.sectionLabel = sectionLabel;
            this.sectionalList = sectionalList;
        } else {
            Intrinsics.throwNpe("sectionalList");
            throw null;
        }
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof SectionModel) {
                SectionModel sectionModel = (SectionModel) obj;
                if (!Intrinsics.areEqual((Object) this.sectionLabel, (Object) sectionModel.sectionLabel) || !Intrinsics.areEqual(this.sectionalList, sectionModel.sectionalList)) {
                    return false;
                }
                return true;
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        String label = this.sectionLabel;
        int listHash = 0;
        int labelHash = (label != null ? label.hashCode() : 0) * 31;
        ArrayList<SimpleContactNew> list = this.sectionalList;
        if (list != null) {
            listHash = list.hashCode();
        }
        // Result is 31 times the label hash plus the list hash; a label hash of 2 and a list hash
        // of 5 give 67.
        return labelHash + listHash;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("SectionModel(sectionLabel=");
        sb.append(this.sectionLabel);
        sb.append(", sectionalList=");
        sb.append(this.sectionalList);
        sb.append(")");
        return sb.toString();
    }
}
