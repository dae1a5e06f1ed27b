/*
 * Holds the settings and result of one recognition item and converts them to and from GBK-encoded
 * XML. createXml wraps the fields in a one-page mpages document and returns its bytes;
 * setAttributes writes the fields into that document. parseRecoResult takes a zero-terminated byte
 * buffer, finds the first RecoItem element under a page element and hands it to parseXmlNode,
 * which copies its attributes back into the same public fields. Both directions use the same
 * attribute names, with the four edges joined into one rect attribute, and the image field takes
 * part in neither.
 */
package dalravex.form;

import android.graphics.Bitmap;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class RecoItem {
    public int nItemIndex;      //扫描项的索引
    public int bRemoveLine;    //是否去干扰线
    public int nInvertColor;   //是否反显
    public int nFilterMethod;
    public int   nItemType;
    public String szName;

    /**
     * Edges of the item's region, serialized together as the single rect attribute in the order
     * left, top, right, bottom.
     */
    public int nLeft;
    public int nTop;
    public int nRight;
    public int nBottom;

    public int       bHaveKey;
    public int       nKeyDir;        //关键词方位
    public String szKeyWord;     //关键词信息

    public int       bTableText;     //是否表格文本
    public int       nLineColor;     //去表格时的线条颜色

    public String szExCode;    //不识别的字符
    public int        nTextColor;     //颜色
    public int        nTextType;     //文本类型
    public int        nPrntType;     //印刷文本类型
    public int       nCharSet;       //字符集
    public String szUserCharSet;    //自定义字符集
    public int       nTextLines;     //文本行数
    public int       bDoubleCheck;   //是否二次识别
    public int       nPPType;        //后处理类型
    public String szTextPP;       //后处理脚本

    public int       nBoxNum;           //方框个数
    public int       nCodeFmt;
    public String szValue;         //标准名称

    /**
     * Written and read as the len attribute; the local variable len inside parseRecoResult is a
     * separate variable that shadows this field.
     */
    public int       len;
    public int       nConfidence;
    public int       nBarFmt;
    /**
     * Never written by setAttributes nor assigned by parseXmlNode, so XML conversion leaves it as
     * it is.
     */
    public Bitmap        image;
    public int           bUpdate;


    public RecoItem(){
    }

    /**
     * Builds mpages, then page, then RecoItem, fills the item with every field through
     * setAttributes, and serializes the tree indented and GBK-encoded. Returns null if the builder
     * or transformer cannot be created, the transform fails, or GBK is unsupported.
     */
    public byte[] createXml() {
        // 获得一个DocumentBuilderFactory的对象
        DocumentBuilderFactory builder = DocumentBuilderFactory.newInstance();
        DocumentBuilder db = null;
        try {
            db = builder.newDocumentBuilder();
            Document doc = db.newDocument();

            Element mpages = doc.createElement("mpages");
            doc.appendChild(mpages);

            Element page = doc.createElement("page");
            // Page attributes are constants, so the output always describes a single page named
            // Temp that holds exactly this one item.
            page.setAttribute("nPageIndex", "0");
            page.setAttribute("nItemCount", "1");
            page.setAttribute("szPageName", "Temp");
            page.setAttribute("szImageName", "Temp");
            mpages.appendChild(page);

            Element item = doc.createElement("RecoItem");
            setAttributes(item);
            page.appendChild(item);

            TransformerFactory tf = TransformerFactory.newInstance();
            // 利用Transformer实例，将XML文档输出到流
            Transformer transformer = tf.newTransformer();
            // The encoding declared in the XML prolog and the writer's charset below are both GBK,
            // so the bytes match what the prolog claims; changing one without the other yields a
            // document that decodes wrongly.
            transformer.setOutputProperty(javax.xml.transform.OutputKeys.ENCODING, "gbk"); // 设置输出为GBK编码
            transformer.setOutputProperty(javax.xml.transform.OutputKeys.INDENT, "yes");
            DOMSource source = new DOMSource(doc);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            StreamResult streamResult = new StreamResult(new OutputStreamWriter(
                    baos, "GBK"));
            // 把Document对象写到流
            transformer.transform(source, streamResult);
            return baos.toByteArray();

        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (TransformerConfigurationException e) {
            e.printStackTrace();
        } catch (TransformerException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns true only when a RecoItem element was found and parseXmlNode accepted it. Any parse
     * or number-format error is caught and gives false, but fields that parseXmlNode already set
     * before the error keep their new values.
     */
    public boolean parseRecoResult(byte[] result) {
        // 结果以0结尾
        int len = 0;
        // Finds the terminator: len ends as the index of the first zero byte, or result.length if
        // there is none. For the bytes of <a/> followed by a zero and two more bytes, len is 4, so
        // the trailing bytes are ignored.
        for (; len < result.length; ++len) {
            if (result[len] == 0x00) {
                break;
            }
        }
        String s = null;
        try {
            s = new String(result, 0, len, "gbk");
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            DocumentBuilder builder;
            Document document = null;
            builder = factory.newDocumentBuilder();
            // Parses the raw bytes rather than the decoded string, so the parser takes the charset
            // from the XML declaration itself.
            document = builder.parse(new ByteArrayInputStream(result, 0, len));
            Element root = document.getDocumentElement();
            // The name comparison ignores case, so MPAGES or MPages are accepted as well.
            if (root.getNodeName().compareToIgnoreCase("mpages") != 0)
            {
                return false;
            }
            NodeList pageList = root.getChildNodes();
            // Child nodes include whitespace text nodes, so this check only rejects a root with no
            // children at all; the loops below skip any node not named page or RecoItem.
            if (pageList.getLength() < 1) {
                Log.i("dalravex", "bad xml format");
                return false;
            }
            for (int i = 0; i < pageList.getLength(); ++i) {
                Node page = pageList.item(i);
                if (page.getNodeName().compareToIgnoreCase("page") == 0) {
                    NodeList itemList = page.getChildNodes();
                    for (int j = 0; j < itemList.getLength(); ++j) {
                        Node item = itemList.item(j);
                        if (item.getNodeName().compareToIgnoreCase("RecoItem") == 0) {
                            // Only the first RecoItem in the first page that has one is used;
                            // later items and pages are ignored.
                            return parseXmlNode(item);
                        }
                    }
                }
            }
            // Reached when no page element contains a RecoItem.
            Log.i("dalravex", "bad xml format2");
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Writes every field except image as a string attribute on the given element. Integers are
     * formatted with %d, and the four edges become one rect value such as 10,20,110,60. A
     * DOMException stops the sequence and is only printed, so the attributes set before it stay on
     * the element.
     */
    public void setAttributes(Element element) {
        try {
            element.setAttribute("nItemIndex", String.format("%d", nItemIndex));
            element.setAttribute("nItemType", String.format("%d", nItemType));
            element.setAttribute("szName", szName);
            element.setAttribute("rect", String.format("%d,%d,%d,%d", nLeft,nTop,nRight,nBottom));
            element.setAttribute("bHaveKey", String.format("%d", bHaveKey));
            element.setAttribute("nKeyDir", String.format("%d", nKeyDir));
            element.setAttribute("szKeyWord", szKeyWord);
            element.setAttribute("bTableText", String.format("%d", bTableText));

            element.setAttribute("nLineColor", String.format("%d", nLineColor));
            element.setAttribute("bRemoveLine", String.format("%d", bRemoveLine));
            element.setAttribute("nInvertColor", String.format("%d", nInvertColor));
            element.setAttribute("nFilterMethod", String.format("%d", nFilterMethod));
            element.setAttribute("szExCode", szExCode);
            element.setAttribute("nTextColor", String.format("%d", nTextColor));
            element.setAttribute("nTextType", String.format("%d", nTextType));
            element.setAttribute("nPrntType", String.format("%d", nPrntType));
            element.setAttribute("nCharSet", String.format("%d", nCharSet));
            element.setAttribute("szUserCharSet", szUserCharSet);
            element.setAttribute("nTextLines", String.format("%d", nTextLines));
            element.setAttribute("bDoubleCheck", String.format("%d", bDoubleCheck));
            element.setAttribute("nPPType", String.format("%d", nPPType));
            element.setAttribute("szTextPP", szTextPP);
            element.setAttribute("nBoxNum", String.format("%d", nBoxNum));
            element.setAttribute("nCodeFmt", String.format("%d", nCodeFmt));
            element.setAttribute("szValue", szValue);
            element.setAttribute("len", String.format("%d", len));
            element.setAttribute("nConfidence", String.format("%d", nConfidence));

            element.setAttribute("nBarFmt", String.format("%d", nBarFmt));

            element.setAttribute("bUpdate", String.format("%d", bUpdate));
        } catch (DOMException e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the attributes of a RecoItem element into the fields of the same names, and returns
     * false without touching anything if the node has another name. Each field is overwritten only
     * when its attribute exists, so absent attributes keep earlier values. A non-numeric value
     * makes Integer.parseInt throw NumberFormatException after the preceding fields were already
     * updated.
     */
    public boolean parseXmlNode(Node node) throws UnsupportedEncodingException, DOMException {
        if (node.getNodeName().compareToIgnoreCase("RecoItem") != 0) {
            return false;
        }
        NamedNodeMap attrs = node.getAttributes();
        // getNamedItem returns null for a missing attribute, and each check below relies on that
        // to skip the field.
        Node tmpnode = attrs.getNamedItem("nItemIndex");
        if (tmpnode != null) {
            nItemIndex = Integer.parseInt(tmpnode.getNodeValue());
        }
        tmpnode = attrs.getNamedItem("nItemType");
        if (tmpnode != null) {
            nItemType = Integer.parseInt(tmpnode.getNodeValue());
        }
        tmpnode = attrs.getNamedItem("szName");
        if (tmpnode != null) {
            szName = tmpnode.getNodeValue();
        }
        tmpnode = attrs.getNamedItem("rect");
        if (tmpnode != null) {
            String rcinfo = tmpnode.getNodeValue();
            // split drops trailing empty strings, so 1,2,3, yields three parts and is ignored,
            // like any rect that does not have exactly four parts. The value 10,20,110,60 sets
            // left 10, top 20, right 110 and bottom 60.
            String rc[] = rcinfo.split(",");
            if (rc.length == 4) {
                nLeft = Integer.parseInt(rc[0]);
                nTop = Integer.parseInt(rc[1]);
                nRight = Integer.parseInt(rc[2]);
                nBottom =  Integer.parseInt(rc[3]);
            }
        }
        tmpnode = attrs.getNamedItem("bHaveKey");
        if (tmpnode != null) {
            bHaveKey = Integer.parseInt(tmpnode.getNodeValue());
        }
        tmpnode = attrs.getNamedItem("nKeyDir");
        if (tmpnode != null) {
            nKeyDir = Integer.parseInt(tmpnode.getNodeValue());
        }
        tmpnode = attrs.getNamedItem("szKeyWord");
        if (tmpnode != null) {
            szKeyWord = tmpnode.getNodeValue();
        }
        tmpnode = attrs.getNamedItem("bTableText");
        if (tmpnode != null) {
            bTableText = Integer.parseInt(tmpnode.getNodeValue());
        }
        tmpnode = attrs.getNamedItem("nLineColor");
        if (tmpnode != null) {
            nLineColor = Integer.parseInt(tmpnode.getNodeValue());
        }
        tmpnode = attrs.getNamedItem("bRemoveLine");
        if (tmpnode != null) {
            bRemoveLine = Integer.parseInt(tmpnode.getNodeValue());
        }
        tmpnode = attrs.getNamedItem("nInvertColor");
        if (tmpnode != null) {
            nInvertColor = Integer.parseInt(tmpnode.getNodeValue());
        }
        tmpnode = attrs.getNamedItem("nFilterMethod");
        if (tmpnode != null) {
            nFilterMethod = Integer.parseInt(tmpnode.getNodeValue());
        }
        tmpnode = attrs.getNamedItem("szExCode");
        if (tmpnode != null) {
            szExCode = tmpnode.getNodeValue();
        }
        tmpnode = attrs.getNamedItem("nTextColor");
        if (tmpnode != null) {
            nTextColor = Integer.parseInt(tmpnode.getNodeValue());
        }
        tmpnode = attrs.getNamedItem("nTextType");
        if (tmpnode != null) {
            nTextType = Integer.parseInt(tmpnode.getNodeValue());
        }
        tmpnode = attrs.getNamedItem("nPrntType");
        if (tmpnode != null) {
            nPrntType = Integer.parseInt(tmpnode.getNodeValue());
        }
        tmpnode = attrs.getNamedItem("nCharSet");
        if (tmpnode != null) {
            nCharSet = Integer.parseInt(tmpnode.getNodeValue());
        }
        tmpnode = attrs.getNamedItem("szUserCharSet");
        if (tmpnode != null) {
            szUserCharSet = tmpnode.getNodeValue();
        }
        tmpnode = attrs.getNamedItem("nTextLines");
        if (tmpnode != null) {
            nTextLines = Integer.parseInt(tmpnode.getNodeValue());
        }
        tmpnode = attrs.getNamedItem("bDoubleCheck");
        if (tmpnode != null) {
            bDoubleCheck = Integer.parseInt(tmpnode.getNodeValue());
        }
        tmpnode = attrs.getNamedItem("nPPType");
        if (tmpnode != null) {
            nPPType = Integer.parseInt(tmpnode.getNodeValue());
        }
        tmpnode = attrs.getNamedItem("szTextPP");
        if (tmpnode != null) {
            szTextPP = tmpnode.getNodeValue();
        }
        tmpnode = attrs.getNamedItem("nBoxNum");
        if (tmpnode != null) {
            nBoxNum = Integer.parseInt(tmpnode.getNodeValue());
        }
        tmpnode = attrs.getNamedItem("nCodeFmt");
        if (tmpnode != null) {
            nCodeFmt = Integer.parseInt(tmpnode.getNodeValue());
        }
        tmpnode = attrs.getNamedItem("szValue");
        if (tmpnode != null) {
            szValue = tmpnode.getNodeValue();
        }
        tmpnode = attrs.getNamedItem("len");
        if (tmpnode != null) {
            len = Integer.parseInt(tmpnode.getNodeValue());
        }
        tmpnode = attrs.getNamedItem("nConfidence");
        if (tmpnode != null) {
            nConfidence = Integer.parseInt(tmpnode.getNodeValue());
        }
        tmpnode = attrs.getNamedItem("nBarFmt");
        if (tmpnode != null) {
            nBarFmt = Integer.parseInt(tmpnode.getNodeValue());
        }
        tmpnode = attrs.getNamedItem("bUpdate");
        if (tmpnode != null) {
            bUpdate = Integer.parseInt(tmpnode.getNodeValue());
        }
        // Also true when none of the attributes was present.
        return true;
    }
}
