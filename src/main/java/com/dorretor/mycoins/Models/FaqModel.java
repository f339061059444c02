/*
 * Question-and-answer pair. getDefaultFaq builds a new list of two built-in entries on every call,
 * so a caller can change its copy without affecting later calls.
 */
package com.dorretor.mycoins.Models;

import java.util.ArrayList;
import java.util.List;

public class FaqModel {
    public String Question, Answer;

    public FaqModel() {
    }

    public FaqModel(String Qs, String ans) {
        this.Question = Qs;
        this.Answer = ans;
    }

    public static List<FaqModel> getDefaultFaq() {
        List<FaqModel> res = new ArrayList<>();
        res.add(new FaqModel("How to Redeem my points into bitcoin gift card?", "Once you reach the minimum points you can ask for Bitcoin Withdrawal."));
        res.add(new FaqModel("How do i earn the Points Balance?", "You will need to complet the tasks avaliable in main screen"));
        return res;
    }

}
