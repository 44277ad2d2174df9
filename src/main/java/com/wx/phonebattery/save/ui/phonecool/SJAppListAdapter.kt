/*
 * Binds each Drawable in the list to an sj_item_app row, loading it with Glide into the
 * iv_app_icon image view using the context given at construction.
 */
package com.wx.phonebattery.save.ui.phonecool

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.wx.phonebattery.save.R

class SJAppListAdapter(val mcontext: Context) :
    BaseQuickAdapter<Drawable, BaseViewHolder>(R.layout.sj_item_app) {

    override fun convert(holder: BaseViewHolder, item: Drawable) {
        Glide.with(mcontext)
            .load(item)
            .into(holder.getView<ImageView>(R.id.iv_app_icon))
    }

}
