/*
 * Converts org.json arrays returned by the server into the app's bean types. Each method walks the
 * array by index and casts every element to a JSONObject. It reads only the keys that are present,
 * using getString, and copies the values into a new bean through its setters. Any JSONException
 * from getString propagates to the caller.
 */
package com.quataren.henanweather.util;

import com.quataren.henanweather.Bean.QuestionsBean;
import com.quataren.henanweather.Bean.UserBean;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 把json转成Bean数据
 * 
 */
public class JsonToString {

	/**
	 * 登录JSON的转换
	 * 
	 * @param array
	 * @throws JSONException
	 */
	public static UserBean loginUserJsonToString(JSONArray array) throws JSONException {
		// Stays null when the array is empty, so callers receive null rather than an empty bean.
		UserBean user = null;
		String visitorid = null;
		String visitorname = null;
		String phonenum = null;
		for (int i = 0; i < array.length(); i++) {
			// A fresh bean is built for each element and the previous one is dropped, so the
			// returned user reflects only the last element; for a two-element array, element 1
			// wins.
			user = new UserBean();
			// The index stays in range here, so opt finds an element; an element that is not a
			// JSON object makes the cast throw ClassCastException.
			JSONObject data_cell = (JSONObject) array.opt(i);
			if (data_cell.has("VisitorID")) {
				visitorid = data_cell.getString("VisitorID");
			}
			if (data_cell.has("VisitorName")) {
				visitorname = data_cell.getString("VisitorName");
			}
			if (data_cell.has("PhoneNum")) {
				phonenum = data_cell.getString("PhoneNum");
			}

			user.setVisitorid(visitorid);
			user.setVisitorname(visitorname);
			user.setPhonenum(phonenum);

		}

		return user;

	}

	/**
	 * 我的问答JSON的转换
	 * 
	 * @param array
	 * @throws JSONException
	 */
	public static Vector<QuestionsBean> MyQuestionsJsonToString(JSONArray array) throws JSONException {
		String visitorid = null;
		String areaid = null;
		String questioncontent = null;
		String questiontypeid = null;
		String state = null;
		String isspass = null;
		String remark = null;
		String questionid = null;
		String createdate = null;
		String questiontitle = null;
		// Returned even when the array has no elements, so the result is never null.
		Vector<QuestionsBean> vector = new Vector<QuestionsBean>();
		for (int i = 0; i < array.length(); i++) {
			// One bean per element, appended in array order, so vector index i matches array index
			// i.
			QuestionsBean questions = new QuestionsBean();
			JSONObject data_cell = (JSONObject) array.opt(i);
			if (data_cell.has("VisitorID")) {
				visitorid = data_cell.getString("VisitorID");
			}
			if (data_cell.has("AreaID")) {
				areaid = data_cell.getString("AreaID");
			}
			if (data_cell.has("QuestionContent")) {
				questioncontent = data_cell.getString("QuestionContent");
			}
			if (data_cell.has("QuestionTypeID")) {
				questiontypeid = data_cell.getString("QuestionTypeID");
			}
			if (data_cell.has("State")) {
				state = data_cell.getString("State");
			}
			if (data_cell.has("IsPass")) {
				isspass = data_cell.getString("IsPass");
			}
			if (data_cell.has("Remark")) {
				remark = data_cell.getString("Remark");
			}
			if (data_cell.has("QuestionID")) {
				questionid = data_cell.getString("QuestionID");
			}
			if (data_cell.has("CreateDate")) {
				createdate = data_cell.getString("CreateDate");
			}
			if (data_cell.has("QuestionTitle")) {
				questiontitle = data_cell.getString("QuestionTitle");
			}
			questions.setVisitorid(visitorid);
			questions.setAreaid(areaid);
			questions.setQuestioncontent(questioncontent);
			questions.setQuestiontypeid(questiontypeid);
			questions.setState(state);
			questions.setIssPass(isspass);
			questions.setRemark(remark);
			questions.setQuestionid(questionid);
			questions.setCreatedate(createdate);
			questions.setQuestiontitle(questiontitle);
			vector.add(questions);

		}

		return vector;

	}

}
