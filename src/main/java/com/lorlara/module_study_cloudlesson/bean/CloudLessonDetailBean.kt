/*
 * Bundles one lesson's detail fields, including nested type and note beans, into a data class;
 * videoUrl and source are var, so they can be reassigned after construction while every other
 * field stays fixed.
 */
package com.lorlara.module_study_cloudlesson.bean

data class CloudLessonDetailBean(
    val id: String,
    val name: String,
    val coverUrl: String,
    var videoUrl: String,
    val createUserName: String,
    val createTime: Int,
    val desc: String,
    var source: Int,
    val label: List<String>,
    val typeList: List<TypeListBean>,
    val viewNumber: Int,
    val statisticCount: Int,
    val needTest: Int,
    val favoriteCount: Int,
    val favoriteStatus: Boolean,
    val noteInfo: NoteInfoBean
)
