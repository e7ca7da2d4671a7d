/*
 * Handles clicks on the add/edit contact screen. Kinds 0 and 1 hand the stored action string to
 * EditAddActivity.handleAction. Kind 2 is the save click: it checks the name, phone and email
 * fields, then copies them into the activity's contact. With ACTION_EDIT it rewrites that raw
 * contact's data rows in one contacts-provider batch; with any other action it creates a new raw
 * contact with its rows, copies the name and first number to the SIM, and writes the photo. The
 * activity's busy flag stops later clicks once a save has started, and success finishes the
 * activity with RESULT_OK.
 */
package unnamed;

import android.app.Activity;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.net.Uri;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.ralrovo.speakcallername.R;
import com.ralrovo.speakcallername.activity.EditAddActivity;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import app.ui2.ViewIds;
import app.sim.model.SimpleContactNew;
import data.model.ContactEmail;
import data.model.Organization;
import android.widget.Toast;
import kotlin.collections.CollectionsKt;
import kotlin.text.Regex;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

public final class EditAddClickListener implements View.OnClickListener {
  /**
   * Picks the branch: 0 and 1 forward the action, 2 saves. Any other value throws
   * NullPointerException.
   */
  public final int kind;
  /**
   * Must be an EditAddActivity; it is cast on every click.
   */
  public final Object target;
  /**
   * Must be a non-null String holding the intent action. The save branch compares it with
   * ACTION_EDIT to choose between updating and inserting.
   */
  public final Object extra;

  public EditAddClickListener(int kind, Object target, Object extra) {
    this.kind = kind;
    this.target = target;
    this.extra = extra;
  }

  @Override public final void onClick(View v) {
    switch (kind) {
      case 0: {
        EditAddActivity eav = (EditAddActivity) target;
        String action = (String) extra;
        // A null action throws NullPointerException before the activity is used.
        if (action == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        EditAddActivity.handleAction(eav, action);
        break;
      }
      // Behaves exactly like kind 0; both kinds pass the action to handleAction.
      case 1: {
        EditAddActivity eav = (EditAddActivity) target;
        String action = (String) extra;
        if (action == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        EditAddActivity.handleAction(eav, action);
        break;
      }
      case 2: {
        EditAddActivity eav = (EditAddActivity) target;
        String action = (String) extra;
        if (action == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        // busy is set just before either write path starts and is never cleared here. Once a save
        // has begun, every further click returns at once.
        if (eav.busy) {
            return;
        }
        EditText findView = (EditText) eav.findView(ViewIds.tv_contact_name);
        // Checks run in the order name, phone, email and stop at the first failure with a toast.
        // An empty email skips the pattern check, so email is optional.
        if (!(findView.getText().length() > 0)) {
            eav.showToast("Please enter Contact Name");
            return;
        }
        EditText findView2 = (EditText) eav.findView(ViewIds.tv_contact_phone);
        if (!(findView2.getText().length() > 0)) {
            eav.showToast("Please enter Contact Number");
            return;
        }
        EditText findView3 = (EditText) eav.findView(ViewIds.tv_contact_email);
        if (findView3.getText().length() > 0) {
            EditText findView4 = (EditText) eav.findView(ViewIds.tv_contact_email);
            // Kotlin's Regex.matches needs the whole field text to match emailRegex, not just a
            // part of it.
            if (!new Regex(eav.emailRegex).matches(findView4.getText().toString())) {
                eav.showToast("Please enter Correct Email Address");
                return;
            }
        }
        // A new contact arrives with no contact object. A blank one is built from zeros, empty
        // strings, an empty Organization and empty lists, so the same field-copying code serves
        // both insert and edit.
        if (eav.contact == null) {
            eav.contact = new SimpleContactNew(0, 0, "", "", new Organization("", ""), new ArrayList(), new ArrayList());
        }
        SimpleContactNew contact2 = eav.contact;
        if (contact2 == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        // The old photo URI is kept before photoUri is overwritten with eav.path, so the edit path
        // can tell how the photo changed.
        CharSequence prevPhotoUri = contact2.photoUri;
        ArrayList arrayList = new ArrayList();
        EditText findView5 = (EditText) eav.findView(ViewIds.tv_contact_phone);
        // Splits on commas only, with no trimming. "555,666" gives [555, 666]; "1, 2" gives "1"
        // and " 2"; a trailing comma adds an empty number that is still written.
        List phones = StringsKt.split(findView5.getText().toString(), new String[]{","}, false, 0);
        arrayList.addAll(phones);
        ArrayList arrayList2 = new ArrayList();
        EditText findView7 = (EditText) eav.findView(ViewIds.tv_contact_email);
        String email = findView7.getText().toString();
        EditText findView8 = (EditText) eav.findView(ViewIds.tv_contact_email);
        String email_Type = findView8.getText().toString().toString();
        int emailTypes = 0;
        // Matching text picks the ContactsContract email type: home 1, work 2, other 3, mobile 4.
        // Anything else stays 0, the custom type.
        if (Intrinsics.areEqual((Object) email_Type, (Object) eav.getString(R.string.home))) {
            emailTypes = 1;
        } else if (Intrinsics.areEqual((Object) email_Type, (Object) eav.getString(R.string.work))) {
            emailTypes = 2;
        } else if (Intrinsics.areEqual((Object) email_Type, (Object) eav.getString(R.string.mobile))) {
            emailTypes = 4;
        } else if (Intrinsics.areEqual((Object) email_Type, (Object) eav.getString(R.string.other))) {
            emailTypes = 3;
        }
        String emailTypeLabel = "";
        // Only the custom type 0 carries a label, taken from the email field text; typed emails
        // get an empty label.
        if (emailTypes == 0) {
            EditText findView9 = (EditText) eav.findView(ViewIds.tv_contact_email);
            emailTypeLabel = findView9.getText().toString();
        }
        // An empty email leaves the list empty. On edit this deletes the stored emails and inserts
        // none.
        if (email.length() > 0) {
            arrayList2.add(new ContactEmail(email, emailTypes, emailTypeLabel));
        }
        // These assignments replace the contact's lists and organization wholesale. The job
        // position is always set to an empty string.
        contact2.emailId = arrayList2;
        contact2.phoneNumbers = arrayList;
        EditText findView10 = (EditText) eav.findView(ViewIds.tv_contact_office);
        String company = findView10.getText().toString();
        contact2.organization = new Organization(company, "");
        EditText findView11 = (EditText) eav.findView(ViewIds.tv_contact_name);
        String name = findView11.getText().toString();
        contact2.name = name;
        String photoUri = eav.path;
        contact2.photoUri = photoUri;
        // Only prints to standard output and has no effect on what is saved.
        StringBuilder sb = new StringBuilder();
        sb.append("list of contact!....");
        EditText findView12 = (EditText) eav.findView(ViewIds.tv_contact_phone);
        sb.append(findView12.getText().toString());
        sb.append("  ");
        sb.append(phones);
        sb.append("  ");
        sb.append(arrayList);
        sb.append("   ");
        sb.append(action);
        System.out.println(sb.toString());
        // ACTION_EDIT updates the existing raw contact found by contact2.rawId; every other action
        // inserts a new raw contact.
        if (Intrinsics.areEqual((Object) action, (Object) "android.intent.action.EDIT")) {
            CharSequence newPhotoUri = contact2.photoUri;
            // 1: photo added, 2: photo removed, 3: photo replaced, 4: photo unchanged
            int photoChange;
            if (prevPhotoUri.length() == 0 && newPhotoUri.length() > 0) {
                photoChange = 1;
            } else if (prevPhotoUri.length() > 0 && newPhotoUri.length() == 0) {
                photoChange = 2;
            } else if (!Intrinsics.areEqual(prevPhotoUri, newPhotoUri)) {
                photoChange = 3;
            } else {
                photoChange = 4;
            }
            System.out.println("list of contact!.11111..." + eav.contact.name + "  " + eav.contact.phoneNumbers
                    + "  " + eav.contact.organization);
            eav.busy = true;
            Toast.makeText(eav, R.string.updating, Toast.LENGTH_SHORT).show();
            boolean updated;
            try {
                // Every operation goes into one applyBatch call, applied in list order. Each
                // delete of a mimetype comes before its inserts, so old rows are replaced rather
                // than duplicated.
                ArrayList<ContentProviderOperation> operations = new ArrayList<>();
                ContentProviderOperation.Builder nameUpdate = ContentProviderOperation.newUpdate(ContactsContract.Data.CONTENT_URI);
                // The selection matches name and organization rows alike. The organization row is
                // deleted and reinserted later in the batch, so its data1 ends up holding the
                // company.
                nameUpdate.withSelection("raw_contact_id = ? AND (mimetype = ? OR mimetype = ?)",
                        new String[]{String.valueOf(contact2.rawId), "vnd.android.cursor.item/name",
                        "vnd.android.cursor.item/organization"});
                nameUpdate.withValue("data1", contact2.name);
                operations.add(nameUpdate.build());
                ContentProviderOperation.Builder phonesDelete = ContentProviderOperation.newDelete(ContactsContract.Data.CONTENT_URI);
                phonesDelete.withSelection("raw_contact_id = ? AND mimetype = ? ",
                        new String[]{String.valueOf(contact2.rawId), "vnd.android.cursor.item/phone_v2"});
                operations.add(phonesDelete.build());
                // Each split number is inserted as-is in both data1 (number) and data4 (normalized
                // number).
                for (String number : contact2.phoneNumbers) {
                    ContentProviderOperation.Builder phoneInsert = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI);
                    phoneInsert.withValue("raw_contact_id", contact2.rawId);
                    phoneInsert.withValue("mimetype", "vnd.android.cursor.item/phone_v2");
                    phoneInsert.withValue("data1", number);
                    phoneInsert.withValue("data4", number);
                    operations.add(phoneInsert.build());
                }
                ContentProviderOperation.Builder emailsDelete = ContentProviderOperation.newDelete(ContactsContract.Data.CONTENT_URI);
                emailsDelete.withSelection("raw_contact_id = ? AND mimetype = ? ",
                        new String[]{String.valueOf(contact2.rawId), "vnd.android.cursor.item/email_v2"});
                operations.add(emailsDelete.build());
                // data2 holds the email type code and data3 the label used when the type is
                // custom.
                for (ContactEmail contactEmail : contact2.emailId) {
                    ContentProviderOperation.Builder emailInsert = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI);
                    emailInsert.withValue("raw_contact_id", contact2.rawId);
                    emailInsert.withValue("mimetype", "vnd.android.cursor.item/email_v2");
                    emailInsert.withValue("data1", contactEmail.value);
                    emailInsert.withValue("data2", contactEmail.type);
                    emailInsert.withValue("data3", contactEmail.label);
                    operations.add(emailInsert.build());
                }
                // Unlike the insert path, the organization row is always rewritten here, even when
                // the company is empty.
                ContentProviderOperation.Builder organizationDelete = ContentProviderOperation.newDelete(ContactsContract.Data.CONTENT_URI);
                organizationDelete.withSelection("raw_contact_id = ? AND mimetype = ? ",
                        new String[]{String.valueOf(contact2.rawId),
                        "vnd.android.cursor.item/organization"});
                operations.add(organizationDelete.build());
                ContentProviderOperation.Builder organizationInsert = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI);
                organizationInsert.withValue("raw_contact_id", contact2.rawId);
                organizationInsert.withValue("mimetype", "vnd.android.cursor.item/organization");
                organizationInsert.withValue("data1", contact2.organization.company);
                organizationInsert.withValue("data4", contact2.organization.jobPosition);
                operations.add(organizationInsert.build());
                // Added or replaced photos are appended by addContactPhotoOperation. A removed
                // photo deletes the photo row. An unchanged photo (4) leaves the photo rows
                // untouched.
                if (photoChange == 1 || photoChange == 3) {
                    eav.addContactPhotoOperation(eav, contact2, operations);
                } else if (photoChange == 2) {
                    ContentProviderOperation.Builder photoDelete = ContentProviderOperation.newDelete(ContactsContract.Data.CONTENT_URI);
                    photoDelete.withSelection("raw_contact_id = ? AND mimetype = ?",
                            new String[]{String.valueOf(contact2.rawId),
                            "vnd.android.cursor.item/photo"});
                    operations.add(photoDelete.build());
                }
                // "com.android.contacts" is the contacts provider authority
                // (ContactsContract.AUTHORITY).
                eav.getContentResolver().applyBatch("com.android.contacts", operations);
                updated = true;
            } catch (Exception ex) {
                Toast.makeText(eav, eav.getString(R.string.error, ex.toString()), Toast.LENGTH_LONG).show();
                updated = false;
            }
            if (updated) {
                Log.i("CallerNameSpeaker", "onActivityResult111   ");
                System.out.println("list of contact!.22222..." + eav.contact.name + "  " + eav.contact.phoneNumbers
                        + "  " + eav.contact.organization);
                // RESULT_OK tells the calling screen the contact changed before this one closes.
                eav.setResult(Activity.RESULT_OK);
                eav.finish();
            } else {
                Toast.makeText(eav, R.string.unknown_error_occurred, Toast.LENGTH_SHORT).show();
            }
        } else {
            eav.busy = true;
            Toast.makeText(eav, R.string.inserting, Toast.LENGTH_SHORT).show();
            boolean inserted;
            try {
                ArrayList<ContentProviderOperation> operations = new ArrayList<>();
                // This raw-contact insert must stay first in the list. Every data row takes
                // withValueBackReference("raw_contact_id", 0), which reads the new id from
                // operation 0's result. Null account name and type give a contact tied to no
                // account.
                ContentProviderOperation.Builder rawContactInsert = ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI);
                rawContactInsert.withValue("account_name", null);
                rawContactInsert.withValue("account_type", null);
                operations.add(rawContactInsert.build());
                ContentProviderOperation.Builder nameInsert = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI);
                nameInsert.withValueBackReference("raw_contact_id", 0);
                nameInsert.withValue("mimetype", "vnd.android.cursor.item/name");
                nameInsert.withValue("data1", contact2.name);
                operations.add(nameInsert.build());
                for (String number : contact2.phoneNumbers) {
                    ContentProviderOperation.Builder phoneInsert = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI);
                    phoneInsert.withValueBackReference("raw_contact_id", 0);
                    phoneInsert.withValue("mimetype", "vnd.android.cursor.item/phone_v2");
                    phoneInsert.withValue("data1", number);
                    phoneInsert.withValue("data4", number);
                    operations.add(phoneInsert.build());
                }
                for (ContactEmail contactEmail : contact2.emailId) {
                    ContentProviderOperation.Builder emailInsert = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI);
                    emailInsert.withValueBackReference("raw_contact_id", 0);
                    emailInsert.withValue("mimetype", "vnd.android.cursor.item/email_v2");
                    emailInsert.withValue("data1", contactEmail.value);
                    emailInsert.withValue("data2", contactEmail.type);
                    emailInsert.withValue("data3", contactEmail.label);
                    operations.add(emailInsert.build());
                }
                Organization organization = contact2.organization;
                // The row is added only when company or job position is non-empty. Job position is
                // always empty here, so in practice this depends on the company.
                if (!(organization.company.length() == 0 && organization.jobPosition.length() == 0)) {
                    ContentProviderOperation.Builder organizationInsert = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI);
                    organizationInsert.withValueBackReference("raw_contact_id", 0);
                    organizationInsert.withValue("mimetype", "vnd.android.cursor.item/organization");
                    organizationInsert.withValue("data1", contact2.organization.company);
                    organizationInsert.withValue("data4", contact2.organization.jobPosition);
                    operations.add(organizationInsert.build());
                }
                // The photo bytes are read before the batch runs. If openInputStream throws, the
                // catch runs before any contact is written. A null stream means no photo is
                // stored.
                byte[] photo = null;
                if (contact2.photoUri.length() > 0) {
                    Uri uri = Uri.parse(contact2.photoUri);
                    InputStream stream = eav.getContentResolver().openInputStream(uri);
                    if (stream != null) {
                        // read the whole photo into memory
                        ByteArrayOutputStream buffer = new ByteArrayOutputStream(Math.max(8192, stream.available()));
                        // Reads in 8192-byte chunks until read returns -1. The buffer starts at
                        // the larger of 8192 and stream.available().
                        byte[] chunk = new byte[8192];
                        for (int read = stream.read(chunk); read >= 0; read = stream.read(chunk)) {
                            buffer.write(chunk, 0, read);
                        }
                        photo = buffer.toByteArray();
                    }
                }
                ContentProviderResult[] results = eav.getContentResolver()
                        .applyBatch("com.android.contacts", operations);
                // also store the contact on the SIM card
                Uri simUri = Uri.parse("content://icc/adn");
                // The SIM row holds the name as tag and only the first phone number, or an empty
                // string if there is none.
                ContentValues values = new ContentValues();
                String firstNumber = CollectionsKt.firstOrNull(contact2.phoneNumbers);
                values.put("number", firstNumber != null ? firstNumber : "");
                values.put("tag", contact2.name);
                // A failed SIM insert is only logged, so the contacts-provider save still counts
                // as done.
                try {
                    eav.getContentResolver().insert(simUri, values);
                } catch (Exception simEx) {
                    Log.w("CallerNameSpeaker", "SIM insert not stored", simEx);
                }
                // results[0] belongs to the raw-contact insert, so its URI's id is the new raw
                // contact id. The photo can only be written after the batch, once this id exists.
                long parseId = ContentUris.parseId(results[0].uri);
                if (contact2.photoUri.length() > 0 && photo != null) {
                    eav.writePhotoBytes(eav, parseId, photo);
                }
                inserted = true;
            } catch (Exception ex) {
                Toast.makeText(eav, eav.getString(R.string.error, ex.toString()), Toast.LENGTH_LONG).show();
                inserted = false;
            }
            if (inserted) {
                eav.setResult(Activity.RESULT_OK);
                eav.finish();
            } else {
                Toast.makeText(eav, R.string.unknown_error_occurred, Toast.LENGTH_SHORT).show();
            }
        }
        break;
      }
      default:
        // Any kind other than 0, 1 or 2 throws NullPointerException.
        throw null;
    }
  }
}
