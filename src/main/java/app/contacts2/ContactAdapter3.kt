/*
 * Lists contacts in a flat, searchable RecyclerView and reports when a search leaves nothing to
 * show. Each row shows a name, the first phone number and a photo, and gets a call-button listener
 * and a long-press listener tied to its position. ContactFilter always searches contactsOld and
 * replaces contacts, the list read by getItemCount and binding. It then reports whether the result
 * is empty to fragmentNoListFound.
 */
package app.contacts2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.listener.ContactActionHandler
import app.listener.ContactListView
import app.listener.ItemClickListener
import com.bumptech.glide.Glide
import de.hdodenhof.circleimageview.CircleImageView
import com.ralrovo.speakcallername.R
import app.sim.model.SimpleContactNew as SimpleContact
import com.avatar.image.loader.ContactImageLoader
import java.util.Locale

/**
 * contacts is the displayed list and contactsOld the full source; an empty query makes contacts
 * point at the contactsOld object itself.
 */
class ContactAdapter3(var context: Context,
                      var contacts: ArrayList<SimpleContact>,
                      var contactsOld: ArrayList<SimpleContact>,
                      var recyclerViewClickListener: ContactActionHandler,
                      var dialPadItemListner: ItemClickListener,
                      val fragmentNoListFound: ContactListView
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable {


    class ContactViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {


        var rootLayout: RelativeLayout = itemView.findViewById(R.id.rl)
        var nameView: TextView = itemView.findViewById(R.id.contactName)
        var numberView: TextView = itemView.findViewById(R.id.contactNumber)
        var photoView: CircleImageView = itemView.findViewById(R.id.contactImg)
        var divider = itemView.findViewById<View>(R.id.view)
        var callButtonLayout = itemView.findViewById<RelativeLayout>(R.id.direct_call)
    }


    override fun getItemCount(): Int {
        return contacts.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as ContactViewHolder

        viewHolder.nameView.setText(contacts.get(position).name)
        // A contact with no phone number shows the literal text "unsaved" in place of a number.
        if (contacts.get(position).phoneNumbers.isEmpty()) {
            viewHolder.numberView.setText("unsaved");
        }
        else {
            viewHolder.numberView.setText(contacts.get(position).phoneNumbers[0]);
        }

        // A contact with a non-empty photo URI is loaded through Glide; otherwise
        // ContactImageLoader receives the empty URI together with the contact's name.
        if (contacts.get(position).photoUri.isNotEmpty()) {
            Glide.with(context)
                .load(contacts.get(position).photoUri)
                .into(viewHolder.photoView)
        } else {
            ContactImageLoader(context).loadImage(
                contacts.get(position).photoUri,
                viewHolder.photoView,
                contacts.get(position).name
            )
        }


        // The position is fixed when the row is bound; notifyDataSetChanged after a filter rebinds
        // every row with its new index.
        viewHolder.callButtonLayout.setOnClickListener(ContactClickListener(this,position))
        viewHolder.rootLayout.setOnLongClickListener(ItemLongClickListener(this,position))





    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {


        val mainLayout =
            LayoutInflater.from(parent.context).inflate(R.layout.contact_list_item_simple_contact,parent,false)


        return ContactViewHolder(mainLayout)
    }


    override fun getFilter(): Filter {
        return ContactFilter(this)
    }

    class ContactFilter(private val adapter: ContactAdapter3) : Filter() {
        /**
         * Runs on a worker thread and needs a non-null constraint. With the query "bo", Bob and
         * Bobby are kept from contactsOld in their original order and Alice is dropped. An empty
         * query returns contactsOld unchanged.
         */
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            val filterSectionResult: ArrayList<SimpleContact>
            val length: Int = constraint!!.length
            if (length > 0) {
                filterSectionResult = ArrayList()
                val query = constraint.toString().lowercase(Locale.getDefault())

                    for (section in adapter.contactsOld ) {

                        if (section.name.lowercase(Locale.getDefault()).contains(query) || section.phoneNumbers.contains(query)) {
                            filterSectionResult.add(section)
                        }

                    }


            } else {
                filterSectionResult = adapter.contactsOld
            }


            val filterResults = FilterResults()
            filterResults.values = filterSectionResult

            return filterResults
        }

        /**
         * On the main thread, swaps in the result and sets the empty state: onToggle(true) when no
         * contact matched, onToggle(false) otherwise. Every row is then redrawn.
         */
        override fun publishResults(constraint: CharSequence?, results: FilterResults) {

            adapter.contacts = results.values as (ArrayList<SimpleContact>)
            if (adapter.contacts.size>0){
                adapter.fragmentNoListFound.onToggle(false)
            }else{
                adapter.fragmentNoListFound.onToggle(true)
            }
            adapter.notifyDataSetChanged()
        }
    }

}
