/*
 * List adapter for students with owed amounts: each row shows the name, the phone and the amount
 * prefixed with ¥. LoadMoreModule adds the library's load-more support so further pages can be
 * appended.
 */
package com.ralrarix.educational.ui.adapter.student

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralrarix.educational.R
import com.ralrarix.educational.entity.StudentListInfoBean

class StudentUnTotalMoneyAdapter(data: MutableList<StudentListInfoBean>?) :
    BaseQuickAdapter<StudentListInfoBean, BaseViewHolder>(R.layout.item_student_untotal_money, data), LoadMoreModule {

    /**
     * owe_money is not reformatted, so 1200.5 shows as ¥1200.5.
     */
    override fun convert(holder: BaseViewHolder, item: StudentListInfoBean) {
        holder.setText(R.id.student_name_tv, item.student_name)
            .setText(R.id.student_phone_tv, item.phone)
            .setText(R.id.student_owe_money_tv, "¥${item.owe_money}")
    }
}
