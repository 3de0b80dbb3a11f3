/*
 * Reads an XML resource through a pull parser into a list of CategoryBean, one for each
 * CategoryBean element, filling id, name and type from its child elements. The loop steps event by
 * event until the end of the document and returns the list.
 */
package com.welrolio.groupurchasing.utils;

import android.content.res.XmlResourceParser;

import com.welrolio.groupurchasing.entity.CategoryBean;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class HomeLocalCateParser {

	/**
	 * The list is created only on START_DOCUMENT, so the parser must be handed over at the start
	 * of its document. Each bean is added at its closing tag, and child tags outside a
	 * CategoryBean element are ignored.
	 */
	public static List<CategoryBean> parseInner(XmlResourceParser parser)
			throws XmlPullParserException, IOException {
			int event = parser.getEventType();// 触发的当前事件类型
			List<CategoryBean> categoryBeans = null;
			CategoryBean categoryBean = null;
			while (event != XmlPullParser.END_DOCUMENT) // 直到读到文件末尾
			{
				switch (event) // 判断当前事件类型
				{
				case XmlPullParser.START_DOCUMENT:
					categoryBeans = new ArrayList<CategoryBean>();
					break;
				case XmlPullParser.START_TAG:// 判断当前事件是否是标签元素开始
					if ("CategoryBean".equals(parser.getName())) {
						categoryBean = new CategoryBean();
					} else if (categoryBean != null) {
						// nextText leaves the parser on the child's end tag, so the next() at the
						// bottom of the loop moves past it. The id and type text must be integers,
						// or parseInt throws NumberFormatException.
						if ("id".equals(parser.getName()))
							categoryBean.setCate_id(Integer.parseInt(parser.nextText()));
						else if ("name".equals(parser.getName()))
							categoryBean.setCate_name(parser.nextText());
						else if ("type".equals(parser.getName())) {
							categoryBean.setCate_type(Integer.parseInt(parser
									.nextText()));
						}
					}
					break;
				case XmlPullParser.END_TAG:// 判断当前事件是否是标签元素结束
					if ("CategoryBean".equals(parser.getName())) {
						categoryBeans.add(categoryBean);
						categoryBean = null;
					}
					break;
				}
				event = parser.next();// 进入下一个元素并触发相应事件
			}
			return categoryBeans;
	}

}
