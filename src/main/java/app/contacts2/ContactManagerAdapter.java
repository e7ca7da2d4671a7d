/*
 * Binds ContactData entries to rows with name and number text plus delete and edit icons. The
 * constructor keeps its own copy of the list. onCreateViewHolder inflates adaptor_manager_contact
 * into a ContactManagerHolder, and onBindViewHolder fills the texts and hooks one
 * ContactManagerClickListener per control. DeleteContactClickListener later reads deleteListener
 * and the copied list from this adapter, removes the entry and refreshes the rows.
 */
package app.contacts2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.contacts.model.ContactData;
import app.listener.ContactActionListener;

import com.ralrovo.speakcallername.R;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;
import unnamed.ContactManagerClickListener;

/**
 * Lists ContactData rows with delete, edit and whole-row tap actions.
 */
public final class ContactManagerAdapter
        extends RecyclerView.Adapter<ContactManagerAdapter.ContactManagerHolder> {

    public Context context;
    public ArrayList<ContactData> contacts;
    public ContactActionListener deleteListener;


    public ContactManagerAdapter(
            Context context,
            ArrayList<ContactData> contacts,
            ContactActionListener deleteListener
    ) {


        // deleteListener is checked first and throws if null, even when context is also null.
        if (deleteListener == null) {
            Intrinsics.throwNpe("selectedContactDelete");
            throw null;
        }

        // With a null context nothing is assigned, which leaves contacts null, so getItemCount
        // later throws.
        if (context != null) {
            if (contacts == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            // Because the list is copied, later edits to the caller's list do not reach this
            // adapter, and removals made through DeleteContactClickListener change only this copy.
            this.contacts = new ArrayList<>(contacts);
            this.context = context;
            this.deleteListener = deleteListener;


        }
    }

    @Override
    public int getItemCount() {
        // A null list throws rather than reporting zero rows.
        ArrayList arrayList = this.contacts;
        if (arrayList != null) {
            return arrayList.size();
        }
        Intrinsics.throwNpe();
        throw null;
    }

    @Override
    public void onBindViewHolder(ContactManagerHolder holder, int i) {
        if (holder == null) {
            Intrinsics.throwNpe("holder");
            throw null;
        }

        // holds the bound contact for the click listeners
        ObjectRef objectRef = new ObjectRef();

        // Every list read and every holder view is checked, and a null one makes the bind throw
        // after setting whatever came before it. The layout must therefore supply the name,
        // number, delete and edit views.
        ArrayList arrayList = this.contacts;
        if (arrayList != null) {
            Object obj = arrayList.get(i);
            Intrinsics.checkNotNullExpressionValue(obj, "contactList!!.get(position)");
            objectRef.element = (ContactData) obj;
            TextView textView = holder.nameView;
            if (textView != null) {
                arrayList = this.contacts;
                if (arrayList != null) {
                    textView.setText(((ContactData) arrayList.get(i)).contactName);
                    textView = holder.numberView;
                    if (textView != null) {
                        arrayList = this.contacts;
                        if (arrayList != null) {
                            textView.setText(((ContactData) arrayList.get(i)).contactNumber);
                            ImageView imageView = holder.deleteButton;
                            if (imageView != null) {

                                // All three listeners share one ObjectRef holding the bound
                                // contact and differ only in the code: 0 for delete, 1 for edit, 2
                                // for the whole row.
                                imageView.setOnClickListener(
                                        new ContactManagerClickListener(0, this, objectRef));

                                imageView = holder.editButton;
                                if (imageView != null) {
                                    imageView.setOnClickListener(
                                            new ContactManagerClickListener(1, this, objectRef));

                                    View view = holder.itemView;
                                    if (view != null) {
                                        view.setOnClickListener(
                                                new ContactManagerClickListener(2, this, objectRef));
                                        return;
                                    }
                                    Intrinsics.throwNpe();
                                    throw null;
                                }
                                Intrinsics.throwNpe();
                                throw null;
                            }
                            Intrinsics.throwNpe();
                            throw null;
                        }
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    Intrinsics.throwNpe();
                    throw null;
                }
                Intrinsics.throwNpe();
                throw null;
            }
            Intrinsics.throwNpe();
            throw null;
        }
        Intrinsics.throwNpe();
        throw null;
    }

    @Override
    public ContactManagerHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        if (viewGroup == null) {
            Intrinsics.throwNpe("parent");
            throw null;
        }
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.adaptor_manager_contact, viewGroup, false);

        Intrinsics.checkNotNullExpressionValue(v, "LayoutInflater.from(pare\u2026  parent, false\n        )");
        return new ContactManagerHolder(v);
    }

    /**
     * Finds the row's views once per inflated row. findViewById returns null for an id absent from
     * the layout, and onBindViewHolder throws on such a null for the views it uses.
     */
    public static final class ContactManagerHolder extends RecyclerView.ViewHolder {

        public ImageView deleteButton;
        public ImageView editButton;
        public TextView nameView;
        public RelativeLayout itemLayout;
        public TextView numberView;

        public ContactManagerHolder(View view) {
            super(view);

            if (view == null) {
                Intrinsics.throwNpe("itemView");
                throw null;
            }


            this.nameView = (view.findViewById(R.id.tv_cntct_name));

            this.numberView = (view.findViewById(R.id.tv_cntct_number));

            this.deleteButton = (view.findViewById(R.id.img_delete));

            this.editButton = (view.findViewById(R.id.img_edit));

            this.itemLayout = (view.findViewById(R.id.rl_item));
        }
    }
}
