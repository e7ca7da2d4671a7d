/*
 * Shows contacts grouped into labelled sections, with one outer row per section and a nested
 * RecyclerView holding that section's contacts. Each bind picks a layout manager from
 * recyclerViewType and gives the inner list a fresh ContactAdapter. Searching goes through
 * SectionFilter, which always filters from sectionModelArrayListOriginal. It swaps the result into
 * sectionModelArrayList, the list that getItemCount and binding read, then tells
 * fragmentNoListFound whether to show its empty state.
 */
package app.contacts2

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.listener.ContactActionHandler
import app.listener.ContactListView
import app.sim.model.SimpleContactNew as Contact2
import app.ui.layout.LayoutType
import com.ralrovo.speakcallername.R
import com.ralrovo.speakcallername.activity.MainActivity
import app.contacts.model.SectionModel
import java.util.Locale

/**
 * sectionModelArrayList is what is shown and sectionModelArrayListOriginal is the unfiltered
 * source; clearing the search makes both refer to the same list object.
 */
class ContactAdapter2(var context: Context,
                      val activity:MainActivity,
                      var recyclerViewType:LayoutType,
                      var sectionModelArrayList: ArrayList<SectionModel>,
                      var sectionModelArrayListOriginal: ArrayList<SectionModel>,
                      var recyclerViewClickListener: ContactActionHandler,
                      val fragmentNoListFound: ContactListView
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable {


    class SectionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {


        val sectionLabel: TextView = itemView.findViewById(R.id.section_label)
        val itemRecyclerView: RecyclerView = itemView.findViewById(R.id.item_recycler_view)
    }


    override fun getItemCount(): Int {
        return sectionModelArrayList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as SectionViewHolder
        val sectionItem = sectionModelArrayList[position]

        viewHolder.sectionLabel.setText(sectionItem.sectionLabel);

        viewHolder.itemRecyclerView.setHasFixedSize(true)
        // Turning nested scrolling off stops the inner list from dispatching nested scroll events
        // to the outer list.
        viewHolder.itemRecyclerView.setNestedScrollingEnabled(false)



        // The layout manager is rebuilt on every bind, so a changed recyclerViewType applies to
        // rows bound afterwards; GRID lays contacts out three per row.
        when(recyclerViewType){
            LayoutType.LINEAR_VERTICAL -> {
                val manager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                viewHolder.itemRecyclerView.setLayoutManager(manager)
            }

            LayoutType.LINEAR_HORIZONTAL -> {
                val manager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                viewHolder.itemRecyclerView.setLayoutManager(manager)
            }

            LayoutType.GRID -> {
                val manager = GridLayoutManager(context, 3)
                viewHolder.itemRecyclerView.setLayoutManager(manager)
            }


        }

        // A new inner adapter is made on every bind, so a recycled row never keeps the previous
        // section's contacts.
        val itemAdapter =
            ContactAdapter(context, sectionItem.sectionalList, activity, recyclerViewClickListener)
        viewHolder.itemRecyclerView.setAdapter(itemAdapter)





    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {


        val mainLayout =
            LayoutInflater.from(parent.context).inflate(R.layout.section_custom_row, parent, false)



        return SectionViewHolder(mainLayout)
    }


    override fun getFilter(): Filter {
        return SectionFilter(this)
    }

    class SectionFilter(private val adapter: ContactAdapter2) : Filter() {
        /**
         * Runs on a worker thread, and callers must pass a non-null constraint. Take the query
         * "an": each original section keeps only contacts whose lower-cased name contains "an" or
         * whose phoneNumbers contains it. A section A holding Anna and Alex becomes A with just
         * Anna, and a section with no match is left out entirely. An empty query returns the
         * original list itself.
         */
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            val filterSectionResult: ArrayList<SectionModel>
            val length: Int = constraint!!.length
            if (length > 0) {
                filterSectionResult = ArrayList()
                val query = constraint.toString().lowercase(Locale.getDefault())

                    for (section in adapter.sectionModelArrayListOriginal ) {


                       val filteredListItem:ArrayList<Contact2> =  ArrayList<Contact2>()
                        for (item in section.sectionalList){
                            if (item.name.lowercase(Locale.getDefault()).contains(query) || item.phoneNumbers.contains(query)) {
                                filteredListItem.add(item)
                            }
                        }

                        Log.d("CallerNameSpeaker","print list size nd all conatact g=fragments...."+filterSectionResult.size +"   "+filteredListItem.size +"  "+query.length)

                        if (filteredListItem.size > 0) {
                            // A new SectionModel is built here, so filtering leaves the original
                            // section's contact list unchanged.
                            filterSectionResult.add(SectionModel(section.sectionLabel,filteredListItem))
                        }

                    }


            } else {
                filterSectionResult = adapter.sectionModelArrayListOriginal
            }


            val filterResults = FilterResults()
            filterResults.values = filterSectionResult

            return filterResults
        }

        /**
         * Runs on the main thread after filtering. An empty result calls onToggle(true) so
         * fragmentNoListFound shows its no-results state; any other result calls onToggle(false).
         * The whole list is then redrawn.
         */
        override fun publishResults(constraint: CharSequence?, results: FilterResults) {

            adapter.sectionModelArrayList = results.values as ArrayList<SectionModel>
            if (adapter.sectionModelArrayList.size>0){
                adapter.fragmentNoListFound.onToggle(false)
            }else{
                adapter.fragmentNoListFound.onToggle(true)
            }
            adapter.notifyDataSetChanged()
        }
    }

}
