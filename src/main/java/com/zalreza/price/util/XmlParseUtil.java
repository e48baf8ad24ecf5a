/*
 * Pull-parses an update descriptor stream into an UpdateVersion. The text of the version, describe
 * and apkurl elements is copied over, and all other tags are skipped. On any parse error the stack
 * trace is printed and the bean is returned as filled so far, so the result is never null.
 */
package com.zalreza.price.util;

import android.util.Xml;

import com.zalreza.price.bean.UpdateVersion;

import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;

public class XmlParseUtil {

	public static UpdateVersion getUpdataInfo(InputStream xml) {

		XmlPullParser xmlParser = Xml.newPullParser();
		UpdateVersion bean = new UpdateVersion();

		try {
			xmlParser.setInput(xml, "UTF-8");

			int type = xmlParser.getEventType();

			while (type != XmlPullParser.END_DOCUMENT) {
				switch (type) {

				case XmlPullParser.START_TAG:
					// Tag names must match exactly. If an element repeats, its last occurrence
					// wins.
					if ("version".equals(xmlParser.getName())) {

						bean.setVersion(xmlParser.nextText());

					} else if ("describe".equals(xmlParser.getName())) {
						bean.setDescribe(xmlParser.nextText());
					} else if ("apkurl".equals(xmlParser.getName())) {
						bean.setApkUrl(xmlParser.nextText());
					}
					break;

				}
				// Every event, not only start tags, moves the parser on. This keeps the loop from
				// stalling.
				type = xmlParser.next();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return bean;
	}
}
