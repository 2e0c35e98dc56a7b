package com.lanvebex.ontology.vocabulary;

import com.lanvebex.ontology.parser.util.IRI;
import com.lanvebex.ontology.parser.util.IRIImpl;

/**
 * The XML Schema datatype and facet terms used by the code.
 */
public enum XSDVocabulary implements IOntVocabulary
{
	ANYATOMICTYPE("anyAtomicType"), ANYSIMPLETYPE("anySimpleType"), ANYTYPE("anyType"),
	ANYURI("anyURI"), BASE64BINARY("base64Binary"), BOOLEAN("boolean"), BYTE("byte"), DATE("date"),
	DATETIME("dateTime"), DATETIMESTAMP("dateTimeStamp"), DAYTIMEDURATION("dayTimeDuration"),
	DECIMAL("decimal"), DOUBLE("double"), DURATION("duration"), ENTITY, FLOAT("float"), GDAY("gDay"),
	GMONTH("gMonth"), GMONTHDAY("gMonthDay"), GYEAR("gYear"), GYEARMONTH("gYearMonth"),
	HEXBINARY("hexBinary"), ID, IDREF, INT("int"), INTEGER("integer"), LANGUAGE("language"),
	LENGTH("length"), LONG("long"), MAXEXCLUSIVE("maxExclusive"), MAXINCLUSIVE("maxInclusive"),
	MAXLENGTH("maxLength"), MINEXCLUSIVE("minExclusive"), MININCLUSIVE("minInclusive"),
	MINLENGTH("minLength"), NAME("Name"), NCNAME("NCName"), NEGATIVEINTEGER("negativeInteger"), NMTOKEN,
	NONNEGATIVEINTEGER("nonNegativeInteger"), NONPOSITIVEINTEGER("nonPositiveInteger"),
	NORMALIZEDSTRING("normalizedString"), NOTATION, PATTERN("pattern"),
	POSITIVEINTEGER("positiveInteger"), PRECISIONDECIMAL("precisionDecimal"), QNAME("QName"),
	SHORT("short"), STRING("string"), TIME("time"), TOKEN("token"), UNSIGNEDBYTE("unsignedByte"),
	UNSIGNEDINT("unsignedInt"), UNSIGNEDLONG("unsignedLong"), UNSIGNEDSHORT("unsignedShort"),
	YEARMONTHDURATION("yearMonthDuration");

	private final IRI iri;

	private XSDVocabulary ()
	{
		this.iri = IRIImpl.create(Namespace.XSD, name());
	}

	private XSDVocabulary (String localName)
	{
		this.iri = IRIImpl.create(Namespace.XSD, localName);
	}

	@Override
	public IRI getIRI ()
	{
		return iri;
	}

	@Override
	public Namespace getNamespace ()
	{
		return Namespace.XSD;
	}

	/**
	 * @return the long form
	 */
	@Override
	public String toString ()
	{
		return getLongForm();
	}

	/**
	 * @return the XSD term with the given IRI
	 * @throws IllegalArgumentException if there is none
	 */
	public static XSDVocabulary valueOf (IRI iri)
	{
		XSDVocabulary value = IOntVocabulary.find(values(), iri);
		if (value == null)
		{
			throw new IllegalArgumentException(iri.toString());
		}
		return value;
	}

	/**
	 * @return the type named by the full XSD IRI, "xsd:" and the local name, or the local name
	 *         alone (exact match first, then ignoring case); null if there is none
	 */
	public static XSDVocabulary getTypeFromString (String type)
	{
		if (type == null)
		{
			return null;
		}
		String localName = type;
		if (type.startsWith(Namespace.XSD.getNamespace()))
		{
			localName = type.substring(Namespace.XSD.getNamespace().length());
		}
		else if (type.startsWith(Namespace.XSD.getAlias() + ":"))
		{
			localName = type.substring(Namespace.XSD.getAlias().length() + 1);
		}
		for (XSDVocabulary value : values())
		{
			if (value.iri.getFragment().equals(localName))
			{
				return value;
			}
		}
		for (XSDVocabulary value : values())
		{
			if (value.iri.getFragment().equalsIgnoreCase(localName))
			{
				return value;
			}
		}
		return null;
	}
}
