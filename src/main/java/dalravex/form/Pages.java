package dalravex.form;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * A form template read from an assets XML file: mpages > page > RecoItem, in the same layout
 * RecoItem.createXml writes. Each RecoItem element is read with RecoItem.parseXmlNode.
 */
public class Pages {

    private final List<Page> pages = new ArrayList<Page>();

    public void parseInputStream(InputStream inputStream) throws Exception {
        Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(inputStream);
        Element root = document.getDocumentElement();
        if (root.getNodeName().compareToIgnoreCase("mpages") != 0) {
            throw new IllegalArgumentException("bad form xml: root " + root.getNodeName());
        }
        pages.clear();
        NodeList pageNodes = root.getChildNodes();
        for (int i = 0; i < pageNodes.getLength(); i++) {
            Node pageNode = pageNodes.item(i);
            if (pageNode.getNodeName().compareToIgnoreCase("page") != 0) {
                continue;
            }
            Page page = new Page();
            NodeList itemNodes = pageNode.getChildNodes();
            for (int j = 0; j < itemNodes.getLength(); j++) {
                RecoItem item = new RecoItem();
                if (item.parseXmlNode(itemNodes.item(j))) {
                    page.addItem(item);
                }
            }
            pages.add(page);
        }
    }

    public Page getPage(int index) {
        return pages.get(index);
    }
}
