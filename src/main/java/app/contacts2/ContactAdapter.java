/*
 * Shows contacts as rows with a name, a round photo and a direct-call button. onCreateViewHolder
 * inflates adapter_contact_list into a ContactHolder. onBindViewHolder sets the name, loads the
 * photo, and wires a row tap, a call-button tap and a row long press, each carrying the bound
 * position back to this adapter. Taps go through ContactAdapterClickListener with codes 0 and 1,
 * and long presses go through ContactLongClickListener to the ContactActionHandler passed in.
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

import app.listener.ContactActionHandler;
import app.sim.model.SimpleContactNew;

import com.bumptech.glide.Glide;
import de.hdodenhof.circleimageview.CircleImageView;
import com.ralrovo.speakcallername.R;
import com.ralrovo.speakcallername.activity.MainActivity;

import java.util.ArrayList;

import com.avatar.image.loader.ContactImageLoader;
import kotlin.jvm.internal.Intrinsics;
import unnamed.ContactAdapterClickListener;

public final class ContactAdapter extends RecyclerView.Adapter<ContactAdapter.ContactHolder> {
    public final MainActivity activity;
    public Context context;
    public ArrayList<SimpleContactNew> contacts;
    public ContactActionHandler clickListener;

    public ContactAdapter(
            Context context,
            ArrayList<SimpleContactNew> list,
            MainActivity activity,
            ContactActionHandler clickListener
    ) {

        // All four arguments are required, and a null one throws a NullPointerException before any
        // field is set.
        if (context == null) {
            Intrinsics.throwNpe("context");
            throw null;
        }
        if (list == null) {
            Intrinsics.throwNpe("contacts");
            throw null;
        }
        if (activity == null) {
            Intrinsics.throwNpe("activity");
            throw null;
        }
        if (clickListener == null) {
            Intrinsics.throwNpe("recyclerViewClickListener");
            throw null;
        }

        this.context = context;
        this.contacts = list;
        this.activity = activity;
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        return this.contacts.size();
    }


    /**
     * Holds the row views found once when a row is inflated, reused each time the row is rebound.
     */
    public static final class ContactHolder extends RecyclerView.ViewHolder {

        public RelativeLayout container;
        public TextView nameView;
        public CircleImageView photoView;
        public ImageView directCallButton;
        public View divider;

        public ContactHolder(View view) {
            super(view);

            if (view == null) {
                Intrinsics.throwNpe("itemView");
                throw null;
            }

            container = view.findViewById(R.id.rl);
            nameView = view.findViewById(R.id.contactName);
            photoView = view.findViewById(R.id.contactImg);
            directCallButton = view.findViewById(R.id.direct_call);
            divider = view.findViewById(R.id.view);

        }

    }


    @Override public void onBindViewHolder(ContactHolder holder, int position) {
        ContactHolder contactHolder = (holder);
        if (contactHolder == null) {
            Intrinsics.throwNpe("holder");
            throw null;
        }

        // The name is set on every bind because a recycled row still shows the previous contact's
        // text.
        contactHolder.nameView.setText(contacts.get(position).name);

        // An empty photoUri means no stored photo, so only a non-empty one goes to Glide.
        boolean isPhotoLoaded = contacts.get(position).photoUri.length() > 0;
        if (isPhotoLoaded) {
            Glide.with(context)
                    .load(contacts.get(position).photoUri)
                    .into(contactHolder.photoView);
        } else {
            // no photo: placeholder image built from the contact name
            new ContactImageLoader(context).loadImage(contacts.get(position).photoUri, contactHolder.photoView,
                    contacts.get(position).name);
        }

        // Listeners are replaced on every bind, so a recycled row reports the position it was last
        // bound to. The shared listener class gets code 0 for the row and 1 for the call button.
        contactHolder.container.setOnClickListener(new ContactAdapterClickListener(0, position, this));
        contactHolder.directCallButton.setOnClickListener(new ContactAdapterClickListener(1, position, this));
        // The handler's long-press result decides whether Android treats the press as consumed.
        contactHolder.container.setOnLongClickListener(new ContactLongClickListener(this, position));
    }


    @Override
    public ContactHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        if (viewGroup == null) {
            Intrinsics.throwNpe("parent");
            throw null;
        }
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        View view = inflater.inflate(R.layout.adapter_contact_list, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(view, "view");

        return new ContactHolder(view);
    }

}
