package com.lorlara.module_homework.api.result;

/**
 * Reply of submit/edit: the place of this answer among the class's submissions.
 */
public class HomeworkWriteResult {
    /**
     * Stays 0 when the reply has no rank.
     */
    private int rank;

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }
}
