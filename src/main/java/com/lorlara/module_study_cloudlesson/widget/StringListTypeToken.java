/*
 * Captures the generic List type that Gson needs to parse the avatar URL JSON, which erasure would
 * otherwise lose.
 */
package com.lorlara.module_study_cloudlesson.widget;

import com.google.gson.reflect.TypeToken;

import java.util.List;

final class StringListTypeToken extends TypeToken<List<? extends String>> {

    StringListTypeToken() {
        super();
    }
}
