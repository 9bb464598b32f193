/*
 * Stores template descriptions as attributes in XML and keeps the template bodies as separate
 * files under templatesDirPath. createElement empties and recreates that directory, then writes
 * one element plus an HTML file and a plain-text file for each template. parse reads the
 * attributes back and loads each body from its file through the supplied BufferedReadFileToString.
 * Both directions resolve file names against the directory and pass them through isInsideDir. When
 * a name resolves outside the directory, writing throws IOException, while reading leaves that
 * body empty and continues.
 */
package msh.tp.lib.settings.xml;

import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.text.ParseException;

import msh.app.lib.helpers.BufferedReadFileToString;
import msh.app.lib.templates.TemplateDesc;
import msh.app.lib.templates.TemplatesDescCollection;
import msh.app.lib.xml.AbstractNode;
import msh.lib.base.helpers.FsUtils;
import msh.lib.base.helpers.StringHelper;

import org.apache.commons.io.FileUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * For building & parsing nodes with template descriptions.<br/>
 * This node handles saving/loading templates directly from file system too - 
 * for simplier processing of templates.
 *
 */
public class TemplatesNode extends AbstractNode {

    private static String TEMPLATES_NODE = "templates";
    private static String TEMPLATE_NODE = "template";

    private static final String NAME_ATTR = "name";
    private static final String HTML_ATTR = "html";
    private static final String PLAIN_ATTR = "plain";
    private static final String ID_ATTR = "id";

    public TemplatesNode(Element node) {
        super(node);
    }

    /**
     * The directory is deleted recursively before any writes, so files belonging to templates
     * missing from the collection are removed.
     */
    public static Element createElement(
            String templatesDirPath, Document doc, TemplatesDescCollection templates) throws Exception {
        // Clearing template directory:
        File dir = new File(templatesDirPath);
        FsUtils.deleteRecursive(dir);
        dir.mkdirs();
        
        // Creating XML node:
        Element result = doc.createElement(TEMPLATES_NODE);
        // Each template's element is appended before its files are written. If a later check
        // throws, the directory keeps only the files written so far.
        for (TemplateDesc t : templates) {
            Element templateElement = doc.createElement(TEMPLATE_NODE);
            templateElement.setAttribute(ID_ATTR, t.getId());
            templateElement.setAttribute(HTML_ATTR, t.getHtmlFileName());
            templateElement.setAttribute(PLAIN_ATTR, t.getPlainFileName());
            templateElement.setAttribute(NAME_ATTR, t.getName());
            result.appendChild(templateElement);
            
            // Writing HTML template:
            String htmlFilePath = FsUtils.combinePath(templatesDirPath, t.getHtmlFileName());
            File htmlFile = new File(htmlFilePath);
            // The containment check runs before writing. A name such as "../x.html" resolves
            // outside the directory and aborts the whole build.
            if (!isInsideDir(templatesDirPath, htmlFile))
                throw new IOException("Template file name is outside of templates directory: " + t.getHtmlFileName());
            // The commons-io overload without a charset writes using the platform default
            // encoding.
            FileUtils.writeStringToFile(
                    htmlFile, t.getHtmlTemplate());
            
            // Writing Plain template:
            String plainFilePath = FsUtils.combinePath(templatesDirPath, t.getPlainFileName());
            File plainFile = new File(plainFilePath);
            if (!isInsideDir(templatesDirPath, plainFile))
                throw new IOException("Template file name is outside of templates directory: " + t.getPlainFileName());
            FileUtils.writeStringToFile(
                    plainFile, t.getPlainTemplate());
        }
        
        // Done:
        return result;
    }

    public static boolean is(Element elem) {
        return StringHelper.equal(elem.getNodeName(), TEMPLATES_NODE);
    }

    public static TemplatesDescCollection parse(
            BufferedReadFileToString bufferedReader, 
            String templatesDirPath, 
            Element el
    ) throws ParseException, IOException {
        TemplatesDescCollection templates = new TemplatesDescCollection();
        // A null reader is rejected before any child is examined, even when the element has no
        // template children.
        if (bufferedReader == null)
            throw new UnsupportedOperationException("[INTERNAL ERROR] Provide valid BufferedReadFileToString!");
        
        NodeList children = el.getChildNodes();
        for (int index = 0; index < children.getLength(); index++) {
            Node child = children.item(index);
            if (child instanceof Element) {
                Element ch = (Element) child;
                
                if (StringHelper.equal(ch.getNodeName(), TEMPLATE_NODE)) {
                    // Found xml node with template
                    
                    // Extracting fs name attributes from xml node:
                    String htmlFilename = ch.getAttribute(HTML_ATTR);
                    String plainFilename = ch.getAttribute(PLAIN_ATTR);
                    String name = ch.getAttribute(NAME_ATTR);
                    String id = ch.getAttribute(ID_ATTR);
                    
                    // These remain as they are when a file is absent or resolves outside the
                    // directory, and no error is raised for either case.
                    String htmlTemplate = "";
                    String plainTemplate = "";
                    
                    // Reading template from file system:                    
                    File htmlFile = new File(FsUtils.combinePath(templatesDirPath, htmlFilename));
                    // Existence is checked before containment, and either failure silently skips
                    // the read rather than throwing.
                    if (htmlFile.exists() && isInsideDir(templatesDirPath, htmlFile))
                        htmlTemplate = bufferedReader.proceed(htmlFile);
                            
                    File plainFile = new File(FsUtils.combinePath(templatesDirPath, plainFilename));
                    if (plainFile.exists() && isInsideDir(templatesDirPath, plainFile))
                        plainTemplate = bufferedReader.proceed(plainFile);
                    
                    // Creating template description object:
                    TemplateDesc template = new TemplateDesc(name, htmlTemplate, plainTemplate, true);
                    
                    // Setting remaining params:
                    template.setId(id);
                    // The stored file names are kept exactly as they appear in the attributes, so
                    // a later createElement writes to the same names.
                    template.setHtmlFileName(htmlFilename);
                    template.setPlainFileName(plainFilename);
                    
                    // Saving readed template:
                    templates.add(template);
                }
            }
        }
        return templates;
    }

    /**
     * Canonical paths resolve ".." and symbolic links before comparing. Path.startsWith compares
     * whole name elements, so for a directory /d/tpl, the file /d/tpl2/a is outside. A name that
     * resolves to the directory itself is also rejected by the equality test.
     */
    private static boolean isInsideDir(String dirPath, File file) throws IOException {
        Path dir = new File(dirPath).getCanonicalFile().toPath();
        Path target = file.getCanonicalFile().toPath();
        return target.startsWith(dir) && !target.equals(dir);
    }

}
