package com.lorlara.library_base.reflect

import java.lang.reflect.ParameterizedType

object ViewModelClassResolver {
    // Returns the second type argument of obj's generic superclass
    @JvmStatic
    fun <VM> getViewModelTypeArg(obj: Any): VM {
        // Fails unless the direct superclass declares two or more type arguments.
        return (obj.javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[1] as VM
    }
}
