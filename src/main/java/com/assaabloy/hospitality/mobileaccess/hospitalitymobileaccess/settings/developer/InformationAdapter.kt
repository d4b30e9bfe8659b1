/*
 * Supplies grid rows for label/value pairs, with the label shown in one text view and the value in
 * another. The whole list is swapped through setInfoList, which makes the grid ask for its count
 * and views again.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.settings.developer

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import com.assaabloy.hospitality.mobileaccess.iclubmobileaccess.R

class InformationAdapter (private val context: Context, private var infoList: ArrayList<Pair<String, String>>) : BaseAdapter() {

    private var layoutInflater: LayoutInflater? = null
    private lateinit var infoTitleText : TextView
    private lateinit var infoSubText : TextView

    /**
     * Stores the caller's list reference rather than a copy; notifyDataSetChanged makes the grid
     * redraw from it.
     */
    fun setInfoList(infoList: ArrayList<Pair<String, String>>){
        this.infoList = infoList
        notifyDataSetChanged()
    }

    override fun getCount(): Int {
        return infoList.size
    }

    override fun getItem(position: Int): Any {
        return infoList[position]
    }

    /**
     * Ids are just positions, so they do not identify a pair once the list is replaced.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // The inflater is looked up lazily on the first row request and reused after that.
        if (layoutInflater == null) {
            layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        }
        var newView = convertView
        // A recycled row from the grid is reused. A new one is inflated only when none is offered,
        // with attach set to false because the grid adds the view itself.
        if (newView == null) {
            newView = layoutInflater?.inflate(R.layout.developer_setting_info_row_item, parent, false)
        }
        if (newView != null) {
            infoTitleText = newView.findViewById(R.id.infoTitleText)!!
            infoSubText = newView.findViewById(R.id.infoSubText)!!
        }
        // Pair.first is the title and Pair.second is the sub text.
        infoTitleText.text = infoList[position].first
        infoSubText.text = infoList[position].second
        return newView!!
    }

}
