/*
 * Mutable literal that holds a lexical value, a language tag and a datatype string.
 */
package com.lanvebex.ontology.model;

import com.lanvebex.ontologyitf.model.IOntLiteral;

public class OntLiteral implements IOntLiteral {

	/**
	 * Value and lang start empty and their setters ignore null, so neither is ever null. Type
	 * starts null and its setter accepts null.
	 */
	private String value = "";
	private String lang = "";
	private String type = null;
	
	public OntLiteral() {
		super();
	}

	@Override
	public String getLang() {
		return this.lang;
	}

	@Override
	public String getValue() {
		return this.value;
	}

	@Override
	public String getType() {
		return type;
	}

	public void setLang(String lang) {
		if(lang != null)
			this.lang = lang;
	}

	public void setValue(String value) {
		if(value!=null)
			this.value = value;
	}
	
	public void setType(String type){
		this.type=type;
	}

	@Override
	public String toString() {
		// Prints only the value, without its language or type.
		return value;
	}

}
