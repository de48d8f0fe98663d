/*
 * Quiz question holding an id, subject text, one award and a list of answer choices. The two
 * nested static classes are the award, with a name, count and image, and an answer, with a display
 * name and a code; both implement Serializable. All fields are read only through getters.
 */
package com.obmefen.jyd.main.entity;

import com.obmefen.jyd.comcon.model.BaseEntity;

import java.io.Serializable;
import java.util.List;

/** 竞猜题目 */
public class GuessEntity extends BaseEntity {

    private int id;
    private String subject;
    private AwardDetailBean awardDetail;
    private List<AnswerListBean> answerList;

    public int getId() {
        return id;
    }

    public String getSubject() {
        return subject;
    }

    public AwardDetailBean getAwardDetail() {
        return awardDetail;
    }

    public List<AnswerListBean> getAnswerList() {
        return answerList;
    }

    public static class AwardDetailBean implements Serializable {
        private String name;
        private int num;
        private String image;

        public String getName() {
            return name;
        }

        public int getNum() {
            return num;
        }

        public String getImage() {
            return image;
        }
    }

    public static class AnswerListBean implements Serializable {
        private String answerName;
        private String answerCode;

        public String getAnswerName() {
            return answerName;
        }

        public String getAnswerCode() {
            return answerCode;
        }
    }
}
