/*
 * Shows an array of CustomerLanguageModel entries as rows with a name, a title and a radio button.
 * Each bind copies the item's name and title into the row's text views and sets the radio button
 * from the item's isChecked. It then attaches a LanguageClickListener built from this adapter and
 * that item.
 */
package app.search.menu

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.braderen.android.R
import app.braderen.android.network.models.CustomerLanguageModel

class LanguageAdapter(
    private val languages: Array<CustomerLanguageModel>,
    context: Context,
    val onLanguageSelected: (CustomerLanguageModel) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(){
    /**
     * One row per element of the array.
     */
    override fun getItemCount(): Int = languages.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as LanguageViewHolder
        val item = languages[position]
        val name: String = item.name
        viewHolder.nameText.text= name
        val title: String = item.title
        viewHolder.titleText.text= title
        val checked: Boolean = item.isChecked
        // Setting the checked state on every bind matters because rows are recycled; without it a
        // reused row would keep the radio state of its previous item.
        viewHolder.radioButton.isChecked = checked
        // A new listener replaces the one from the row's previous item, so a click always refers
        // to the item now shown.
        viewHolder.radioButton.setOnClickListener(LanguageClickListener(this, item))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.language_recycler_background, parent, false)
        return LanguageAdapter.LanguageViewHolder(view)
    }

    /**
     * Caches the three views found in language_recycler_background, so binding does not search the
     * layout again.
     */
    class LanguageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val nameText: TextView = itemView.findViewById(R.id.txt_language)
        val titleText: TextView = itemView.findViewById(R.id.translationText)
        val radioButton: RadioButton = itemView.findViewById(R.id.btn_radio)
    }
}
