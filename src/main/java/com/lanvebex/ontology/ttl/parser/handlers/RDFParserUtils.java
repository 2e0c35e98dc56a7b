package com.lanvebex.ontology.ttl.parser.handlers;

import com.lanvebex.ontology.rdf.impl.RDFBNode;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Set;

/**
 * Bookkeeping shared by handlers during parsing: prefix to file, fragments, named blank nodes, and
 * per-file documentation settings.
 */
public class RDFParserUtils {
	
	private Hashtable<String, File> vocabularyFiles;
	private Hashtable<String, String> vocabularySourceFiles;
	private Hashtable<String, String> fileAccessPermission;
	private Hashtable<String, Boolean> fileGenerateDoc;
	private Hashtable<String, String> filePublicDoc;
	private Hashtable<String, String> fileProtectedDoc;
	private boolean loadReferences = false;
	private Hashtable<String, String> fragmentsPerVocabURI;
	private Hashtable<String, Set<String>> fragmentPerVocabularyFile;
	private ArrayList<String> localVocabularies;
	private ArrayList<String> beingAddedVocab;
	private boolean inCodeFW;
	private boolean inVocabularyFolder;
	
	/**
	 * Keyed by blank node ID from the document, so repeated IDs resolve to one node.
	 */
	private Hashtable<String, RDFBNode> allBNodes;
	
	public RDFParserUtils() {
		vocabularyFiles = new Hashtable<String, File>();
		vocabularySourceFiles = new Hashtable<String, String>();
		fragmentsPerVocabURI = new Hashtable<String, String>();
		fragmentPerVocabularyFile = new Hashtable<String, Set<String>>();
		allBNodes = new Hashtable<String, RDFBNode>();
		fileAccessPermission = new Hashtable<String, String>();
		fileGenerateDoc = new Hashtable<String, Boolean>();
		filePublicDoc = new Hashtable<String, String>();
		fileProtectedDoc = new Hashtable<String, String>();
		localVocabularies = new ArrayList<String>();
		beingAddedVocab = new ArrayList<String>();
		inCodeFW = false;
		inVocabularyFolder = false;
	}
		
	/**
	 * Create a blank node container.
	 * 
	 * @param blankID the blank node ID
	 * @return the bnode
	 */
	public RDFBNode createBlankNode(String blankID) {
		RDFBNode bnode = null;
		// An anonymous blank node is never cached, so each call returns a distinct node.
		if(null == blankID) {
			// Create new blank node
			bnode = new RDFBNode();
		}
		else if(allBNodes.containsKey(blankID)) {
			// Existing blank node
			bnode = allBNodes.get(blankID);
		} else {
			// Blank node identified with an ID in the document
			bnode = new RDFBNode(blankID);
			allBNodes.put(blankID, bnode);
		}
		return bnode;
	}
	
	/**
	 * Link a vocabulary  prefix to a reference location.
	 * 
	 * @param prefix The prefix of the vocabulary
	 * @param referenceLocation The reference location
	 * @param srcFile {@link File} Source parsed file
	 * @param local Vocabulary reference comes from local declaration of prefixes
	 */
	public void addVocabularyFilePath(String prefix, File referenceLocation, File srcFile, boolean local) {
		// The first registration of a prefix wins. Later calls with the same prefix change
		// nothing, including the source file and local flag.
		if(!vocabularyFiles.containsKey(prefix)) {
			vocabularyFiles.put(prefix, referenceLocation);
			// Keyed by absolute path, so getVocabularySrcFile must be given an absolute path.
			vocabularySourceFiles.put(referenceLocation.getAbsolutePath(),srcFile.getAbsolutePath());
			
			if(local)
				localVocabularies.add(prefix);
		}
	}
	
	/**
	 * Find the location of the reference defined by the provided prefix.
	 * 
	 * @param prefix {@link String} of the reference
	 * @return Location of the reference
	 */
	public File searchVocabularyFileFromPrefix(String prefix) {
		if( vocabularyFiles.containsKey(prefix)) {
			return vocabularyFiles.get(prefix);
		} 
		return null;
	}
	
	/**
	 * Check that the vocabulary file matches the prefix known to be 
	 * referencing the vocabulary with this URI.
	 * 
	 * @param vocabFile a File that could be the loaded vocabulary for the URI
	 * @param vocabURIPrefix the prefix of an already loaded vocabulary
	 * @return true if file is the vocabulary loaded
	 */
	public boolean hasVocabularyURI(File vocabFile, String vocabURIPrefix) {
		if(vocabularyFiles.containsKey(vocabURIPrefix)) {
			// Absolute forms are compared, so relative and absolute names of one file match. Paths
			// are not canonicalized, so forms containing ".." do not.
			return vocabularyFiles.get(vocabURIPrefix).getAbsoluteFile().equals(vocabFile.getAbsoluteFile());
		}
		return false;
	}
	
	/**
	 * Get the source file that referenced a vocabulary file.
	 * 
	 * @param vocabularyFile absolute path of the vocabulary file
	 * @return absolute path of the source file, or null if unknown
	 */
	public String getVocabularySrcFile(String vocabularyFile) {
		if(vocabularySourceFiles.containsKey(vocabularyFile)) {
			return vocabularySourceFiles.get(vocabularyFile);
		} 
		return null;
	}
	
	public void addFragmentPerVocabulary(String vocabularyKey, String vocabURI,  String fragment)
	{
		
		// Null, empty and blank fragments are ignored.
		if(null != fragment && !fragment.trim().equals("")) {

			if (!fragmentPerVocabularyFile.containsKey(vocabularyKey))
				fragmentPerVocabularyFile.put(vocabularyKey, new HashSet<String>());

			// The set drops duplicate fragment paths.
			fragmentPerVocabularyFile.get(vocabularyKey).add(fragment);

			// Reduces a path to its file name, e.g. "dir\\sub\\frag.ttl" gives "frag.ttl".
			// Backslash is checked first, so "a/b\\c/d.ttl" gives "c/d.ttl".
			if (fragment.contains("\\")) {
				fragment = fragment.substring(fragment.lastIndexOf("\\") + 1);
			} else if (fragment.contains("/")) {
				fragment = fragment.substring(fragment.lastIndexOf("/") + 1);
			}

			// Keyed by bare file name. Same-named fragments in different folders overwrite each
			// other, and the last vocabulary URI wins.
			fragmentsPerVocabURI.put(fragment, vocabURI);
		}
	}
	
	
	/**
	 * Get all fragments paths related to a  turtle file.
	 * 
	 * @param vocabularyfile the file
	 * @return All fragments paths related to the file
	 */
	public Set<String> getFragmentsOfVocabulary(String vocabularyfile){
		// Returns null, not an empty set, for an unknown file. The returned set is the one stored
		// in the map.
		if(fragmentPerVocabularyFile.containsKey(vocabularyfile))
			return fragmentPerVocabularyFile.get(vocabularyfile);
		return null;
	}
	
	/**
	 * Check if a turtle file is a fragment 
	 * @param fragment the turtle file
	 * @return true is the turtle file is a fragment
	 */
	public boolean isFragment(String fragment) {
		return fragmentsPerVocabURI.containsKey(fragment);
	}
	
	/**
	 * Check if the uri uriWithFrag is a fragment of the vocabulary uri 
	 * @param uriWithFrag is a uri which may be a fragment of uri
	 * @param uri a vocabulary URI
	 * @return true if the uri uriWithFrag is a fragment of the vocabulary uri
	 */
	public boolean isFragmentOfVocabulary(String uriWithFrag, String uri) {
		if(fragmentsPerVocabURI.containsKey(uriWithFrag)) 
			return fragmentsPerVocabURI.get(uriWithFrag).equals(uri);
		return false;
	}
	
	/**
	 * Return the flag indicating if a vocabulary is being loaded due to
	 * the reference of one of its entities.
	 * @return true is a vocabulary is being loaded due to the reference of on of its entities.
	 */
	public boolean isLoadReferences() {
		return loadReferences ;
	}
	
	/**
	 * Set the flag indicating that a vocabulary is being loaded due to
	 * the reference of one of its entities.
	 * 
	 * @param isLinked true is the vocabulary is being loaded due to the reference of on of its entities.
	 */
	public void setLoadReferences(boolean isLinked) {
		this.loadReferences = isLinked;
	}
	
	/**
	 * Part of the URI up to and including the last '#', or else the last '/'.
	 */
	public static String getURIStart(String uri) {
		// For example, "voc#Thing" gives "voc#" and "a/b/Thing" gives "a/b/". With neither '#' nor
		// '/', the start is empty.
		if (uri.contains("#"))
			return uri.substring(0, uri.lastIndexOf("#") + 1);
		return uri.substring(0, uri.lastIndexOf("/") + 1);
	}
	
	/**
	 * For example, "voc#Thing" gives "Thing". With neither '#' nor '/', the whole string is
	 * returned.
	 */
	public static String getURIFragment(String uri) {
		if (uri.contains("#"))
			return uri.substring(uri.lastIndexOf("#") + 1);
		return uri.substring(uri.lastIndexOf("/") + 1);
	}

	public void addFileAccessPermission(String fileName, String access) {
		fileAccessPermission.put(fileName, access);	
	}
	
	public Hashtable<String, String> getFileAccessPermission() {
		return fileAccessPermission;
	}
	
	public void setFileGenDoc(String fileName, boolean genDoc) {
		fileGenerateDoc.put(fileName, genDoc);
	}
	
	public boolean isFileGenDoc(String fileName) {
		// A file never set counts as false.
		return fileGenerateDoc.getOrDefault(fileName, false);
	}
	
	public void setFilePublicDocPath(String fileName, String filePublicPath) {
		filePublicDoc.put(fileName, filePublicPath);
	}
	
	public String getFilePublicDocPath(String fileName) {
		return filePublicDoc.get(fileName);
	}
	
	public void setFileProtectedDocPath(String fileName, String fileProtectedPath) {
		fileProtectedDoc.put(fileName, fileProtectedPath);
	}
	
	public String getFileProtectedDocPath(String fileName) {
		return fileProtectedDoc.get(fileName);
	}
	
	public boolean isLocalReference(String vocabulary) {
		return localVocabularies.contains(vocabulary);
	}
	
	public void addBeingLoadedVocab(String uri) {
		// Entries are never removed here, and duplicates are kept.
		beingAddedVocab.add(uri);
	}
	
	public boolean isBeingLoadedVocab(String uri) {
		return beingAddedVocab.contains(uri);
	}
	
	public void setInCodeFW(boolean setIn) {
		inCodeFW = setIn;
	}
	
	public boolean inCodeFW() {
		return inCodeFW;
	}
	
	public void setInVocabularyFolder(boolean setIn) {
		inVocabularyFolder = setIn;
	}
	
	public boolean isInVocabularyFolder() {
		return inVocabularyFolder;
	}
}
