package com.lorlara.module_classregister.bean.event;

/**
 * Asks the class tab to reload its class list; after a class is created it carries the new class id
 * so the tab switches to it.
 */
public class RefreshClassFragmentEvent {
    private String classId;
    private boolean createNewClass;

    /**
     * Leaves classId null and createNewClass false, which means a plain reload with no switch.
     */
    public RefreshClassFragmentEvent() {
    }

    public RefreshClassFragmentEvent(String classId, boolean createNewClass) {
        this.classId = classId;
        this.createNewClass = createNewClass;
    }

    public String getClassId() {
        return classId;
    }

    public boolean isCreateNewClass() {
        return createNewClass;
    }
}
