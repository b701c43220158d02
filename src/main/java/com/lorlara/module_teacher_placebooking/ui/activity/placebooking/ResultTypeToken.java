/*
 * Gives Gson the full generic type ApiResult<ReviewResult>, so submitApproval reads the approval
 * response's data as a ReviewResult.
 */
package com.lorlara.module_teacher_placebooking.ui.activity.placebooking;

import com.google.gson.reflect.TypeToken;
import com.lorlara.module_teacher_placebooking.api.result.ReviewResult;
import com.zhouyou.http.model.ApiResult;

// Gson type of the approval response
public final class ResultTypeToken extends TypeToken<ApiResult<ReviewResult>> {
  ResultTypeToken() {
  }
}
