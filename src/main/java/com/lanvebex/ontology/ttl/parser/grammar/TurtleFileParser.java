/*
 * Parses a token stream of RDF statements by recursive descent and reports prefixes, bases,
 * subjects, predicates, objects, literals, collections and property lists as calls on a
 * TurtleHandler, without building a tree. parse enters turtleDoc, which repeats statement, which
 * descends through triples, predicateObjectList, objectList and object down to iri, literal and
 * BlankNode. Each choice peeks the next token kind through jj_ntk and consumes with
 * jj_consume_token, which advances the shared token chain and increments jj_gen. When no
 * alternative fits, the choice index is stamped with jj_gen in jj_la1, so generateParseException
 * can list the kinds that were expected there. The handler relies on call order, such as
 * startPredicate before a predicate's objects and endPredicate after them.
 */
package com.lanvebex.ontology.ttl.parser.grammar;

import com.lanvebex.ontology.rdf.impl.RDFURI;
import com.lanvebex.ontology.rdf.itfs.IRDFRepository;
import com.lanvebex.ontology.ttl.parser.handlers.TurtleHandler;
import com.lanvebex.ontologyitf.exception.OntException;

/**
 * Holds a single parsing position over a shared token chain, so one instance parses one stream at
 * a time until a ReInit call resets it.
 */
public class TurtleFileParser implements TurtleFileParserConstants {

/**
 * Only delegates to turtleDoc; every rule reports through the handler, so it must be supplied.
 */
public void parse(TurtleHandler ah) throws ParseException, TokenMgrError, OntException {
    turtleDoc(ah);
}

  final public void turtleDoc(TurtleHandler ah) throws ParseException, OntException {
                ah.startDocument();
      // Loops while the peeked kind can start a statement; the listed kinds are the union of those
      // accepted by directive and triples. Any other kind stops the loop without being consumed,
      // and endDocument still runs.
      label_1:
      while (true) {
        switch (jj_ntk==-1?jj_ntk():jj_ntk) {
        case 2:
        case 3:
        case 4:
        case 5:
        case 8:
        case 22:
        case 23:
        case 24:
        case 25:
        case 37:{
          ;
          break;
          }
        default:
          // Stamps choice 0 with the current jj_gen, so an error raised before the next consume
          // still reports what a statement could have started with.
          jj_la1[0] = jj_gen;
          break label_1;
        }
        statement(ah);
      }
                ah.endDocument();
  }

  final public void statement(TurtleHandler ah) throws ParseException, OntException {
      // Kinds 2 to 5 select a directive and the rest a triples block; only the triples branch
      // demands kind 1 here, because prefixID and base consume their own kind 1, while
      // sparqlPrefix and sparqlBase take none.
      switch (jj_ntk==-1?jj_ntk():jj_ntk) {
      case 2:
      case 3:
      case 4:
      case 5:{
        directive(ah);
        break;
        }
      case 8:
      case 22:
      case 23:
      case 24:
      case 25:
      case 37:{
        triples(ah);
        jj_consume_token(1);
        break;
        }
      default:
        jj_la1[1] = jj_gen;
        // Consuming kind -1 is how a failed choice raises the detailed error from
        // generateParseException; the plain ParseException after it is reached only if that
        // consume returns.
        jj_consume_token(-1);
        throw new ParseException();
      }
  }

  final public void directive(TurtleHandler ah) throws ParseException, OntException {
      // Each directive kind maps to exactly one rule, so no further lookahead is needed.
      switch (jj_ntk==-1?jj_ntk():jj_ntk) {
      case 2:{
        prefixID(ah);
        break;
        }
      case 3:{
        base(ah);
        break;
        }
      case 4:{
        sparqlPrefix(ah);
        break;
        }
      case 5:{
        sparqlBase(ah);
        break;
        }
      default:
        jj_la1[2] = jj_gen;
        jj_consume_token(-1);
        throw new ParseException();
      }
  }

  final public void prefixID(TurtleHandler ah) throws ParseException, OntException {
      jj_consume_token(2);
      Token prefix = jj_consume_token(23);
      Token namespace = jj_consume_token(22);
      jj_consume_token(1);

            // The namespace loses its first and last characters, while the prefix image is passed
            // unchanged; for a 12-character image, substring(1, 11) keeps the middle 10.
            String ns = namespace.image.substring(1, namespace.image.length() - 1);
            ah.addNamespacePrefix(prefix.image, ns, prefix.beginLine);
  }

  final public void base(TurtleHandler ah) throws ParseException {
      jj_consume_token(3);
      Token namespace = jj_consume_token(22);
      jj_consume_token(1);

            String ns = namespace.image.substring(1, namespace.image.length() - 1);
            // The line is set before setBaseNamespace, so it is already current when the base is
            // applied, since that call takes no line argument, unlike addNamespacePrefix.
            ah.setCurrentLine(namespace.beginLine);
            ah.setBaseNamespace(ns);
  }

  final public void sparqlPrefix(TurtleHandler ah) throws ParseException, OntException {
      jj_consume_token(4);
      Token prefix = jj_consume_token(23);
      Token namespace = jj_consume_token(22);
            // Strips the namespace as prefixID does, but no kind 1 is consumed afterwards, so this
            // form has no terminator.
            String ns = namespace.image.substring(1, namespace.image.length() - 1);
            ah.addNamespacePrefix(prefix.image, ns, prefix.beginLine);
  }

  final public void sparqlBase(TurtleHandler ah) throws ParseException {
      jj_consume_token(5);
      Token namespace = jj_consume_token(22);
            // Mirrors base without consuming kind 1.
            String ns = namespace.image.substring(1, namespace.image.length() - 1);
            ah.setCurrentLine(namespace.beginLine);
            ah.setBaseNamespace(ns);
  }

  final public void triples(TurtleHandler ah) throws ParseException, OntException {
      // A statement starting with kind 8 is a property list that serves as its own subject, and a
      // following predicateObjectList is optional; the other kinds go through subject and need at
      // least one predicate.
      switch (jj_ntk==-1?jj_ntk():jj_ntk) {
      case 8:{
        blankNodePropertyList(ah);
      switch (jj_ntk==-1?jj_ntk():jj_ntk) {
      case 20:
      case 22:
      case 23:
      case 24:{
        predicateObjectList(ah);
        break;
        }
      default:
        jj_la1[3] = jj_gen;
        ;
      }
        break;
        }
      case 22:
      case 23:
      case 24:
      case 25:
      case 37:{
        subject(ah);
        predicateObjectList(ah);
        // endSubject closes only subjects opened through subject; the property-list path closes
        // through endBlankNodePropertyList inside blankNodePropertyList.
        ah.endSubject();
        break;
        }
      default:
        jj_la1[4] = jj_gen;
        jj_consume_token(-1);
        throw new ParseException();
      }
  }

  final public void subject(TurtleHandler ah) throws ParseException, OntException {
      switch (jj_ntk==-1?jj_ntk():jj_ntk) {
      case 22:
      case 23:
      case 24:{
        // The IRI is resolved before startSubject is called, so the handler receives a finished
        // RDFURI.
        ah.startSubject(iri(ah));
        break;
        }
      case 25:
      case 37:{
        // The blank node token is consumed but its label is not read; the handler gets null, the
        // same value blankNodePropertyList passes for its anonymous subject.
        BlankNode();
            ah.startSubject(null);
        break;
        }
      default:
        jj_la1[5] = jj_gen;
        jj_consume_token(-1);
        throw new ParseException();
      }
  }

  final public RDFURI predicate(TurtleHandler ah) throws ParseException, OntException {
        // Predicates accept only IRIs here; verb handles the other form, kind 20.
        return iri(ah);
  }

/**
 * An object is a blank node that matches blankNodePropertyList, an IRIref, a blankNode, a collection or a literal
 */
  final public void object(TurtleHandler ah) throws ParseException, OntException {
      // The five kind sets are disjoint, so a single peeked token decides which object form is
      // read.
      switch (jj_ntk==-1?jj_ntk():jj_ntk) {
      case 8:
   // startBlankNodePropertyList runs before blankNodePropertyList, which then calls
   // startSubject(null), so the handler sees the nested list open before its anonymous subject.
   ah.startBlankNodePropertyList();

        blankNodePropertyList(ah);
        break;
      case 10:
        collection(ah);
        break;
      case 21:
      case 27:
      case 28:
      case 29:
      case 31:
      case 32:
      case 33:
      case 34:{
        literal(ah);
        break;
        }
      case 25:
      case 37:{
        BlankNode();
        break;
        }
      case 22:
      case 23:
      case 24:{

            // The IRI is resolved first and passed straight to endObject; literals and collections
            // report through their own handler calls instead.
            ah.endObject(iri(ah));

            break;
      }
      default:
        jj_la1[6] = jj_gen;
        jj_consume_token(-1);
        throw new ParseException();
      }
  }

  final public void predicateObjectList(TurtleHandler ah) throws ParseException, OntException {
      // The first verb and objectList are mandatory; each endPredicate follows its own objectList,
      // so the handler closes one predicate before the next starts.
      verb(ah);
      objectList(ah);
            ah.endPredicate();
      label_2:
      while (true) {
        switch (jj_ntk==-1?jj_ntk():jj_ntk) {
        case 6:{

          ;
          break;
          }
        default:
          jj_la1[7] = jj_gen;
          break label_2;
        }
        // After a kind 6 separator the next verb is optional, so a trailing separator, or several
        // in a row, is accepted; the loop keeps going while kind 6 appears.
        jj_consume_token(6);
      switch (jj_ntk==-1?jj_ntk():jj_ntk) {
      case 20:
      case 22:
      case 23:
      case 24:{
        verb(ah);
        objectList(ah);
            ah.endPredicate();
        break;
        }
      default:
        jj_la1[8] = jj_gen;
        ;
      }
      }
  }

  final public void objectList(TurtleHandler ah) throws ParseException, OntException {
      // At least one object is required, and each kind 7 separator must be followed by another
      // object, unlike the separator in predicateObjectList.
      object(ah);
      label_3:
      while (true) {
        switch (jj_ntk==-1?jj_ntk():jj_ntk) {
        case 7:{

          ;
          break;
          }
        default:
          jj_la1[9] = jj_gen;
          break label_3;
        }
        jj_consume_token(7);
        object(ah);
      }
  }

  final public void verb(TurtleHandler ah) throws ParseException, OntException {
                RDFURI verbURI = null;
      switch (jj_ntk==-1?jj_ntk():jj_ntk) {
      case 22:
      case 23:
      case 24:{
        verbURI = predicate(ah);
        break;
        }
      case 20:{
        // token 20 abbreviates rdf:type
        Token t = jj_consume_token(20);
                    // The IRI is given in the same bracketed form as a kind 22 token image, so
                    // iriRefToIRI treats it like one written out in full.
                    verbURI = ah.iriRefToIRI("<http://www.w3.org/1999/02/22-rdf-syntax-ns#type>", t.beginLine);
        break;
        }
      default:
        jj_la1[10] = jj_gen;
        jj_consume_token(-1);
        throw new ParseException();
      }
                  // startPredicate runs only after the verb is resolved, whichever form it had.
                  ah.startPredicate(verbURI);
  }

  final public void literal(TurtleHandler ah) throws ParseException, OntException {
      switch (jj_ntk==-1?jj_ntk():jj_ntk) {
      case 21:{
        Token t = jj_consume_token(21);
                    // The token image is passed unchanged as the lexical value, with no language
                    // tag and the XML Schema boolean datatype.
                    ah.literal(t.image, null, ah.iriRefToIRI("<http://www.w3.org/2001/XMLSchema#boolean>", t.beginLine));
        break;
        }
      case 27:
      case 28:
      case 29:{
        NumericLiteral(ah);
        break;
        }
      case 31:
      case 32:
      case 33:
      case 34:{
        RDFLiteral(ah);
        break;
        }
      default:
        jj_la1[11] = jj_gen;
        jj_consume_token(-1);
        throw new ParseException();
      }
  }

  final public void blankNodePropertyList(TurtleHandler ah) throws ParseException, OntException {
      // Opens an anonymous subject, reads its predicates and requires kind 9 before
      // endBlankNodePropertyList, so a missing kind 9 throws before the handler hears that the
      // list ended.
      jj_consume_token(8);
      ah.startSubject(null);
      predicateObjectList(ah);
      jj_consume_token(9);
      ah.endBlankNodePropertyList();
  }

  final public void collection(TurtleHandler ah) throws ParseException, OntException {
      jj_consume_token(10);
      // Zero or more objects are read, so an empty collection produces only startCollection and
      // endCollection.
      ah.startCollection();
      label_4:
      while (true) {
        switch (jj_ntk==-1?jj_ntk():jj_ntk) {
        case 8:
        case 10:
        case 21:
        case 22:
        case 23:
        case 24:
        case 25:
        case 27:
        case 28:
        case 29:
        case 31:
        case 32:
        case 33:
        case 34:
        case 37:{
          ;
          break;
          }
        default:
          jj_la1[12] = jj_gen;
          break label_4;
        }
        object(ah);
      }
      // endCollection is reported before kind 11 is consumed, so if that token is missing the
      // handler has already closed the collection when the ParseException is thrown.
      ah.endCollection();
      jj_consume_token(11);
  }

  final public void NumericLiteral(TurtleHandler ah) throws ParseException, OntException {
     Object localpart = null ;
                Token t = null;
                RDFURI dataTypeIRI = null;
      // Each of the three kinds picks its own datatype constant; the image text reaches the
      // handler without numeric conversion.
      switch (jj_ntk==-1?jj_ntk():jj_ntk) {
      case 27:{
        t = jj_consume_token(27);
                    dataTypeIRI = IRDFRepository.xsdIntegerURI;
        break;
        }
      case 28:{
        t = jj_consume_token(28);
                    dataTypeIRI = IRDFRepository.xsdDecimalURI;
        break;
        }
      case 29:{
        t = jj_consume_token(29);
                     dataTypeIRI = IRDFRepository.xsdDoubleURI;
        break;
        }
      default:
        jj_la1[13] = jj_gen;
        jj_consume_token(-1);
        throw new ParseException();
      }
            ah.literal(t.image, null, dataTypeIRI);
  }

  final public void RDFLiteral(TurtleHandler ah) throws ParseException, OntException {
    Object localpart = null;
    RDFURI dataTypeIRI  = null;
    
    String s = null;
    Token lang = null;

      // Reads the lexical form first; then an optional kind 26 supplies a language tag, or kind 12
      // followed by an IRI supplies a datatype, never both.
      s = String();
      switch (jj_ntk==-1?jj_ntk():jj_ntk) {
      case 26:
      case 12:{
      switch (jj_ntk==-1?jj_ntk():jj_ntk) {
      case 26:{
        lang = jj_consume_token(26);
        break;
        }
      case 12:{
        jj_consume_token(12);
        dataTypeIRI=iri(ah);
        break;
        }
      default:
        jj_la1[14] = jj_gen;
        jj_consume_token(-1);
        throw new ParseException();
      }
        break;
        }
      default:
        jj_la1[15] = jj_gen;
        // With neither suffix, both the language and the datatype stay null.
        ;
      }
    if (lang != null) {
            ah.literal(s, lang.image, dataTypeIRI);
    } else {
            ah.literal(s, null, dataTypeIRI);
    }
  }

  final public String String() throws ParseException {
  String s = null;
    // Kinds 31 and 32 lose one delimiter character at each end and kinds 33 and 34 lose three; for
    // a 9-character kind 33 image, substring(3, 6) keeps the middle 3. Escape sequences inside are
    // left as they are.
    switch (jj_ntk==-1?jj_ntk():jj_ntk) {
    case 31:{
      Token t = jj_consume_token(31);
                    s = t.image.substring(1, t.image.length() - 1);

      break;
      }
    case 32:{
      Token t = jj_consume_token(32);
                          s = t.image.substring(1, t.image.length() - 1);

      break;
      }
    case 33:{
      Token t = jj_consume_token(33);
                         s = t.image.substring(3, t.image.length() - 3);

      break;
      }
    case 34:{
      Token t = jj_consume_token(34);
                                 s = t.image.substring(3, t.image.length() - 3);

      break;
      }
    default:
      jj_la1[16] = jj_gen;
      jj_consume_token(-1);
      throw new ParseException();
    }
  return s;
  }

/**
 * any IRI that is either an IRIref or a PrefixedName. 
 */
  final public RDFURI iri(TurtleHandler ah) throws ParseException, OntException {
  RDFURI uri = null;
      // Kind 22 images go to iriRefToIRI whole, delimiters included, while prefixed names go to
      // createAbsoluteIRI instead.
      switch (jj_ntk==-1?jj_ntk():jj_ntk) {
      case 22:{
     Token t = jj_consume_token(22);
     uri = ah.iriRefToIRI(t.image, t.beginLine);
        break;
        }
      case 23:
      case 24:{
        Token t = PrefixedName();
     uri = ah.createAbsoluteIRI(t.image, t.beginLine);
        break;
        }
      default:
        jj_la1[17] = jj_gen;
        jj_consume_token(-1);
        throw new ParseException();
      }
      return uri;
  }

  /**
   * Returns the token rather than its text, so the caller can read both image and beginLine.
   */
  final public Token PrefixedName() throws ParseException {
  Token t = null;
    switch (jj_ntk==-1?jj_ntk():jj_ntk) {
    case 23:{
     t = jj_consume_token(23);
      break;
      }
    case 24:{
     t = jj_consume_token(24);
      break;
      }
    default:
      jj_la1[18] = jj_gen;
      jj_consume_token(-1);
      throw new ParseException();
    }
      return t;
  }

  /**
   * Accepts either of two blank node kinds and discards the token.
   */
  final public void BlankNode() throws ParseException {
      switch (jj_ntk==-1?jj_ntk():jj_ntk) {
      case 25:{
        jj_consume_token(25);
        break;
        }
      case 37:{
        jj_consume_token(37);
        break;
        }
      default:
        jj_la1[19] = jj_gen;
        jj_consume_token(-1);
        throw new ParseException();
      }
  }

  /** Token Manager. */
  public TurtleFileParserTokenManager token_source;
  /**
   * Null when the parser was built from a token manager; ReInit(Reader) creates it in that case.
   */
  SimpleCharStream jj_input_stream;
  /** Current token. */
  public Token token;
  /** Next token. */
  public Token jj_nt;
  /**
   * Kind of the next token, or -1 when not yet peeked; every consume resets it, so the next switch
   * fetches afresh.
   */
  private int jj_ntk;
  /**
   * Counts consumed tokens; choice points stamp jj_la1 with it, so current failures can be told
   * apart from stale ones.
   */
  private int jj_gen;
  /**
   * One slot per choice point, holding the jj_gen value at which that choice last found no
   * matching kind; -1 means never.
   */
  final private int[] jj_la1 = new int[20];
  // Expected-token bitmasks per choice point, used when building parse errors.
  static private int[] jj_la1_0;
  static private int[] jj_la1_1;
  static {
      // Both tables are filled at class load, before any parser can build an error.
      jj_la1_init_0();
      jj_la1_init_1();
   }
   private static void jj_la1_init_0() {
      jj_la1_0 = new int[] {62914876,62914876,60,30408704,62914816,62914560,-1142946560,64,30408704,128,30408704,-1205862400,-1142946560,939524096,67112960,67112960,Integer.MIN_VALUE,29360128,25165824,33554432,};
   }
   private static void jj_la1_init_1() {
      jj_la1_1 = new int[] {0x20,0x20,0x0,0x0,0x20,0x20,0x27,0x0,0x0,0x0,0x0,0x7,0x27,0x0,0x0,0x0,0x7,0x0,0x0,0x20,};
   }

  /** Constructor with InputStream. */
  public TurtleFileParser(java.io.InputStream stream) {
     this(stream, null);
  }
  /** Constructor with InputStream and supplied encoding */
  public TurtleFileParser(java.io.InputStream stream, String encoding) {
    // An unsupported encoding name is rethrown as an unchecked exception carrying only its
    // message.
    try { jj_input_stream = new SimpleCharStream(stream, encoding, 1, 1); } catch(java.io.UnsupportedEncodingException e) { throw new RuntimeException(e.getMessage()); }
    token_source = new TurtleFileParserTokenManager(jj_input_stream);
    token = new Token();
    jj_ntk = -1;
    jj_gen = 0;
    // Marks all 20 choice points as never failed, so a fresh parser reports no stale expectations.
    for (int i = 0; i < 20; i++) jj_la1[i] = -1;
  }

  /** Reinitialise. */
  public void ReInit(java.io.InputStream stream) {
     ReInit(stream, null);
  }
  /** Reinitialise. */
  public void ReInit(java.io.InputStream stream, String encoding) {
    try { jj_input_stream.ReInit(stream, encoding, 1, 1); } catch(java.io.UnsupportedEncodingException e) { throw new RuntimeException(e.getMessage()); }
    token_source.ReInit(jj_input_stream);
    token = new Token();
    jj_ntk = -1;
    jj_gen = 0;
    for (int i = 0; i < 20; i++) jj_la1[i] = -1;
  }

  /** Constructor. */
  public TurtleFileParser(java.io.Reader stream) {
    jj_input_stream = new SimpleCharStream(stream, 1, 1);
    token_source = new TurtleFileParserTokenManager(jj_input_stream);
    token = new Token();
    jj_ntk = -1;
    jj_gen = 0;
    for (int i = 0; i < 20; i++) jj_la1[i] = -1;
  }

  /** Reinitialise. */
  public void ReInit(java.io.Reader stream) {
    // Either the stream or the token manager can be missing when the parser came from a token
    // manager, so each is built on demand before reuse.
    if (jj_input_stream == null) {
       jj_input_stream = new SimpleCharStream(stream, 1, 1);
    } else {
       jj_input_stream.ReInit(stream, 1, 1);
    }
    if (token_source == null) {
 token_source = new TurtleFileParserTokenManager(jj_input_stream);
    }

    token_source.ReInit(jj_input_stream);
    token = new Token();
    jj_ntk = -1;
    jj_gen = 0;
    for (int i = 0; i < 20; i++) jj_la1[i] = -1;
  }

  /** Constructor with Token Manager. */
  public TurtleFileParser(TurtleFileParserTokenManager tm) {
    token_source = tm;
    token = new Token();
    jj_ntk = -1;
    jj_gen = 0;
    for (int i = 0; i < 20; i++) jj_la1[i] = -1;
  }

  /** Reinitialise. */
  public void ReInit(TurtleFileParserTokenManager tm) {
    token_source = tm;
    token = new Token();
    jj_ntk = -1;
    jj_gen = 0;
    for (int i = 0; i < 20; i++) jj_la1[i] = -1;
  }

  private Token jj_consume_token(int kind) throws ParseException {
    Token oldToken;
    // Reuses a token already fetched into the chain by jj_ntk or getToken; otherwise it pulls a
    // new one and links it.
    if ((oldToken = token).next != null) token = token.next;
    else token = token.next = token_source.getNextToken();
    jj_ntk = -1;
    if (token.kind == kind) {
      jj_gen++;
      return token;
    }
    // On mismatch the position is restored and the wanted kind is kept in jj_kind, so the error
    // names it alongside the stamped choice points.
    token = oldToken;
    jj_kind = kind;
    throw generateParseException();
  }


/** Get the next Token. */
  final public Token getNextToken() {
    // Advances without checking the kind; jj_gen still increments, so earlier stamps no longer
    // count.
    if (token.next != null) token = token.next;
    else token = token.next = token_source.getNextToken();
    jj_ntk = -1;
    jj_gen++;
    return token;
  }

/** Get the specific Token. */
  final public Token getToken(int index) {
    // Looks ahead without moving token: index 0 gives the current token and index 1 the next, and
    // any missing tokens are fetched and linked on the way.
    Token t = token;
    for (int i = 0; i < index; i++) {
      if (t.next != null) t = t.next;
      else t = t.next = token_source.getNextToken();
    }
    return t;
  }

  private int jj_ntk() {
    // Peeks by linking the fetched token to token.next, so the following consume reuses it instead
    // of reading the stream twice.
    if ((jj_nt=token.next) == null)
      return (jj_ntk = (token.next=token_source.getNextToken()).kind);
    else
      return (jj_ntk = jj_nt.kind);
  }

  private java.util.List jj_expentries = new java.util.ArrayList();
  private int[] jj_expentry;
  private int jj_kind = -1;
  private boolean trace_enabled;

  /** Generate ParseException. */
  public ParseException generateParseException() {
    jj_expentries.clear();
    // Sized for 47 token kinds; bit j of a jj_la1_0 entry marks kind j and bit j of jj_la1_1 marks
    // kind 32+j, so bit 3 of the second table means kind 35.
    boolean[] la1tokens = new boolean[47];
    if (jj_kind >= 0) {
      la1tokens[jj_kind] = true;
      jj_kind = -1;
    }
    for (int i = 0; i < 20; i++) {
      // Only choices stamped with the current jj_gen failed since the last consumed token, so only
      // their kinds are listed as expected.
      if (jj_la1[i] == jj_gen) {
        for (int j = 0; j < 32; j++) {
          if ((jj_la1_0[i] & (1<<j)) != 0) {
            la1tokens[j] = true;
          }
          if ((jj_la1_1[i] & (1<<j)) != 0) {
            la1tokens[32+j] = true;
          }
        }
      }
    }
    // Each expected kind becomes its own one-element sequence, in ascending kind order.
    for (int i = 0; i < 47; i++) {
      if (la1tokens[i]) {
        jj_expentry = new int[1];
        jj_expentry[0] = i;
        jj_expentries.add(jj_expentry);
      }
    }
    int[][] exptokseq = new int[jj_expentries.size()][];
    for (int i = 0; i < jj_expentries.size(); i++) {
      exptokseq[i] = (int[])jj_expentries.get(i);
    }
    // Passes token, the last one consumed, so the unexpected token is the one after it in the
    // chain, along with tokenImage for readable kind names.
    return new ParseException(token, exptokseq, tokenImage);
  }

  /** Whether tracing is enabled. */
  final public boolean trace_enabled() {
    // Returns the trace_enabled field; enable_tracing and disable_tracing have empty bodies and do
    // not change it.
    return trace_enabled;
  }

  /** Enable tracing. */
  final public void enable_tracing() {
  }

  /** Disable tracing. */
  final public void disable_tracing() {
  }

}
