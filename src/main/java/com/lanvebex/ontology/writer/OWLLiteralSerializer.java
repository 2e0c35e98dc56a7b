/*
 * Builds the part of a literal element after its tag name: an rdf:datatype attribute when
 * acceptType is set and the type is not blank, an xml:lang attribute when the language is not
 * blank, then '>' and the escaped value, leaving the caller to write the closing tag.
 */
package com.lanvebex.ontology.writer;

import com.lanvebex.ontologyitf.model.IOntLiteral;

public class OWLLiteralSerializer {

	static public String serialize(IOntLiteral aLit, boolean acceptType) {
		String ret = "";
		
		if(acceptType == true) {
			String type = aLit.getType();
			if(type != null && "".contentEquals(type.trim()) == false) {
				ret += " rdf:datatype=\""+OWLOntologySerializer.writerUtil.createValue(type.trim())+"\"";
			}
		}
		
		String lang = aLit.getLang();
		if(lang != null && "".contentEquals(lang.trim()) == false) {
			ret += " xml:lang=\""+lang.trim()+"\"";
		}
		
		String value = aLit.getValue();
		// Ampersands are replaced first so the entities added by the later replacements are not
		// escaped again: "a<b" becomes "a&lt;b", not "a&amp;lt;b".
		value = value.replaceAll("&", "&amp;");
		value = value.replaceAll("<", "&lt;");
		value = value.replaceAll(">", "&gt;");
		value = value.replaceAll("\"", "&quot;");
		value = value.replaceAll("'", "&#039;");

		ret += ">"+value;
		
		return ret;
	}
	
}
