/*
 * Builds a province, city and area tree from an XML pull parser by reading start tags in document
 * order. Nesting comes from order, not depth: each city joins the most recent province and each
 * area joins the most recent city.
 */
package com.welrolio.groupurchasing.utils;

import android.content.res.XmlResourceParser;

import com.melnodex.vo.AddressList;
import com.melnodex.vo.Area;
import com.melnodex.vo.Province;
import com.melnodex.vo.Town;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

/**
 * 解析省市区 XML 资源：
 * &lt;province id name&gt; 下有 &lt;city id name&gt;，其下有 &lt;area id name&gt;
 */
public class CountryParser {

    public AddressList<Province> parseInner(XmlResourceParser parser) throws XmlPullParserException, IOException {
        AddressList<Province> provinces = new AddressList<Province>();
        Province province = null;
        Town town = null;
        try {
            // Only start tags count; end tags, text and tags with other names are skipped. A city
            // seen before any province, or an area seen before any city, is dropped.
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                // A missing attribute comes back as null and is stored as null.
                String id = parser.getAttributeValue(null, "id");
                String name = parser.getAttributeValue(null, "name");
                if ("province".equals(parser.getName())) {
                    province = new Province();
                    province.setId(id);
                    province.setName(name);
                    provinces.add(province);
                } else if ("city".equals(parser.getName()) && province != null) {
                    town = new Town();
                    town.setId(id);
                    town.setName(name);
                    province.getTowns().add(town);
                } else if ("area".equals(parser.getName()) && town != null) {
                    Area area = new Area();
                    area.setId(id);
                    area.setName(name);
                    town.getAreas().add(area);
                }
            }
        } finally {
            // The parser is closed even when parsing throws, and the exception still reaches the
            // caller.
            parser.close();
        }
        return provinces;
    }
}
