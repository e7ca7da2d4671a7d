/*
 * Groups call-log entries under one section label, holding RecentCall items. The constructor
 * rejects a null label or list, equals matches the label and the list contents, and hashCode
 * combines the two. The list reference is final but its contents are not, so adding or removing
 * calls changes the section's hash and equality.
 */
package app.contacts.model;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class SectionModelRecent {
    public final String sectionRecentLabel;
    public final ArrayList<RecentCall> sectionalRecentList;

    public SectionModelRecent(String sectionRecentLabel, ArrayList<RecentCall> sectionalRecentList) {
        if (sectionRecentLabel == null) {
            Intrinsics.throwNpe("sectionRecentLabel");
            throw null;
        } else if (sectionalRecentList != null) {
            this.sectionRecentLabel = sectionRecentLabel;
            this.sectionalRecentList = sectionalRecentList;
        } else {
            Intrinsics.throwNpe("sectionalRecentList");
            throw null;
        }
    }

    /**
     * Two sections are equal only when their labels match and their lists hold equal RecentCall
     * entries in the same order, which compares all eleven fields of each entry.
     */
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof SectionModelRecent) {
                SectionModelRecent recentSection = (SectionModelRecent) obj;
                if (!Intrinsics.areEqual((Object) this.sectionRecentLabel, (Object) recentSection.sectionRecentLabel) || !Intrinsics.areEqual(this.sectionalRecentList, recentSection.sectionalRecentList)) {
                    return false;
                }
                return true;
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        String label = this.sectionRecentLabel;
        int listHash = 0;
        int labelHash = (label != null ? label.hashCode() : 0) * 31;
        ArrayList<RecentCall> list = this.sectionalRecentList;
        if (list != null) {
            listHash = list.hashCode();
        }
        // Computed as 31·labelHash + listHash, with int overflow wrapping.
        return labelHash + listHash;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("SectionModelRecent(sectionRecentLabel=");
        sb.append(this.sectionRecentLabel);
        sb.append(", sectionalRecentList=");
        sb.append(this.sectionalRecentList);
        sb.append(")");
        return sb.toString();
    }
}
