/*
 * Lists a parent's children, one row each, with name, relation and a block describing the child's
 * classes. Each class becomes one line of campus, grade and term names joined by "|", and lines
 * are separated by newlines.
 */
package com.lorlara.module_teacher_message.ui.adapter.contact;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorlara.module_teacher_message.R;
import com.lorlara.module_teacher_message.api.result.RongIMParentDetailResult;

import java.util.List;

public class ParentChildMessageAdapter extends BaseQuickAdapter<RongIMParentDetailResult.StudentListBean,BaseViewHolder> {

    public ParentChildMessageAdapter(List<RongIMParentDetailResult.StudentListBean> data){
        super(R.layout.teacher_message_item_contact_child_message, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RongIMParentDetailResult.StudentListBean item) {
        helper.setText(R.id.tv_name, item.getStudentName());    //孩子的名字
        helper.setText(R.id.tv_relation, item.getRelationName());   //孩子的关系
        // A null class list would throw here, while an empty list shows "-".
        if(item.getClassList().size()==0){
            helper.setText(R.id.tv_class, "-");
        }else{
            String classHolder = "";
            for(int i = 0;i<item.getClassList().size();i++){
                String campusName = item.getClassList().get(i).getCampusName();
                String gradeName = item.getClassList().get(i).getGradeName();
                String className = item.getClassList().get(i).getTermName();
                // An empty part is dropped along with its separator, so campus "East", an empty
                // grade and term "Spring" give "East|Spring". If the term is empty instead, the
                // line ends in "|", as in "East|G2|".
                classHolder += TextUtils.isEmpty(campusName)?"":campusName+"|";
                classHolder += TextUtils.isEmpty(gradeName)?"":gradeName+"|";
                classHolder += TextUtils.isEmpty(className)?"":className;
                // The newline goes between class lines, never after the last one.
                if(i!=item.getClassList().size()-1){
                    classHolder+="\n";
                }
            }
            helper.setText(R.id.tv_class, classHolder);
        }
    }
}
