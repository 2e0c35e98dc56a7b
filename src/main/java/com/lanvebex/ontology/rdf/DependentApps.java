package com.lanvebex.ontology.rdf;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class DependentApps {

	final static String depsFileTemplate = "{\n"
			+ "\t\"dependencies\" : [ %s ]\n"
			+ "}\n";

	final static String mkdataFile = ".mkdata.mk";
	final static String rdfApps = "rdfApps";


	public static void main(String[] args) {

		// The data directory is required as the first argument.
		String mkDataDir = args[0];
		System.out.println("mkDataDir : "+mkDataDir);
		String dependencyJSONFile = DependentApps.generateDependencies(mkDataDir);
		System.out.println("dependencyJSONFile : "+dependencyJSONFile);

	}

	/**
	 * Prefers PROGRAM_NAME and falls back to CONTNAME. Several matching lines are concatenated,
	 * and a matching line without '=' throws.
	 */
	static String getAppName(String mkDataFile) throws IOException {

		StringBuffer appName = new StringBuffer();
		StringBuffer contName = new StringBuffer();

		try (Stream<String> lstreams = Files.lines(Paths.get(mkDataFile))) {
			lstreams.filter(line -> line.contains("PROGRAM_NAME")).forEach(line -> {
				appName.append(line.split("=")[1]);
			});
        }

		if (appName.length() == 0) {
			try (Stream<String> lstreams = Files.lines(Paths.get(mkDataFile))) {
				lstreams.filter(line -> line.contains("CONTNAME")).forEach(line -> {
					contName.append(line.split("=")[1]);
				});
	        }
			return contName.toString();
		}

		return appName.toString();

	}

	/**
	 * Returns null when .mkdata.mk is absent or names no linked modules.
	 */
	public static String generateDependencies(String mkDataDir) {

		String dependencyJSONFile = null;

			try {
				// Using the ".mkdata.mk" file in the data folder to determine if any dependent libs /
				// modules are required
				String mkDataFile = mkDataDir + "/" + DependentApps.mkdataFile;
				Path mkdatafilePath = Paths.get(mkDataFile);
				if (mkdatafilePath.toFile().exists()) {
					Map<String, String> libAppAndNameMap =  getDependentAppsFromImake(mkdatafilePath);
					if (!libAppAndNameMap.isEmpty()) {

						// If MkmkOS_Runtime is unset, the exception is swallowed below and null is
						// returned.
						String file_separator = "/";

						  // need to check if this works in windows
						if ( (System.getenv("MkmkOS_Runtime")).equalsIgnoreCase("win_b64") ) {
							file_separator = "\\";
						}

						String appName = getAppName(mkDataFile);
						String MkmkOS_Buildtime = System.getenv("MkmkOS_Buildtime");

						// Keeps only the text before the first dot anywhere in the path, so
						// "/ws/Fw.m/data" with build time linux_b64 becomes "/ws/Fw./linux_b64",
						// then "/ws/Fw./linux_b64/rdfApps".
						mkDataDir = mkDataDir.split("\\.")[0] + "." + file_separator + MkmkOS_Buildtime;

						mkDataDir += file_separator + rdfApps;

						File dependencies = new File(Paths.get(mkDataDir).toString());
						if (!dependencies.exists()) {
							dependencies.mkdir();
						}
						// From here on, this path is returned even if the write later fails.
						dependencyJSONFile = mkDataDir + file_separator + appName + ".json";
						Set<String> libAppAndNameSet = new HashSet<String>(libAppAndNameMap.values());
						Set<String> libAppNameCurrentDepsSet = getDependentAppsFromJSON(Paths.get(dependencyJSONFile));
						// The file is rewritten only when the set of apps differs, so an unchanged
						// set leaves it untouched.
						if (!libAppNameCurrentDepsSet.equals(libAppAndNameSet)) {
							String libAppNameJSONStr = String.format(
									depsFileTemplate,
						            libAppAndNameSet.stream().map(str -> "\"" + str.trim() + "\"")
						                            .collect(Collectors.joining(", ")));
							try (FileOutputStream fileOutputStream = new FileOutputStream(new File(dependencyJSONFile), true)) {
								boolean writeDone = false;

									do {
										// Here is where the lock actually occurs. The channel we want to use is the
										// one connected
										// to the file output stream called fileOutputStream. So we tell that channel to
										// lock.
										// At this point we will get either 1) an exception that there is an overlapping
										// lock, or
										// 2) a FileLock object we can use to unlock when we are done.
										try {
											// Blocks until any other process's lock is released.
											// OverlappingFileLockException comes only from a lock
											// held in this JVM, and the loop retries until the
											// write completes.
											FileLock lock = fileOutputStream.getChannel().lock();
											try {
												fileOutputStream.getChannel().truncate(0);
												// Now we can write to this file stream secure in the knowledge that the
												// 'lock' and 'try'
										        //    blocks in this and other threads make it impossible for them to be working
												// at the
												// same time.
												// Recall that the write() method only modifies your memory buffer, so call
												// flush() to force
												// the buffer to be pushed to disk before we release the lock.
				                                                                Writer writer = new OutputStreamWriter(fileOutputStream, "UTF-8");
												writer.write(libAppNameJSONStr);
												writer.flush();
												writer.close();
												writeDone = true;
											} finally {
												lock.release();
											}
										} catch (OverlappingFileLockException ofle) {
									        // Did not get the lock, wait and try again.
									        try {
									          Thread.sleep(0);
									        } catch (InterruptedException ie) {
												throw new InterruptedIOException("Interrupted waiting for a file lock.");
									        }
									     }
									} while (!writeDone);
							} catch (IOException io) {
								// Swallow
							}
						}
					}
				}
			} catch (Exception e) {
					// Swallow
				}
		return dependencyJSONFile;
	}

	private static Set<String> getDependentAppsFromJSON(Path pathj) throws IOException {
		final Set<String> set = new HashSet<String>();
		if (pathj.toFile().exists()) {
			 StringBuilder contentBuilder = new StringBuilder();

			 try (Stream<String> stream = Files.lines( pathj, StandardCharsets.UTF_8))
			 {
			     stream.forEach(s -> contentBuilder.append(s));
			 }
			// Strips braces, brackets, quotes and '|', then takes the text after the first ':'. So
			// {"dependencies" : [ "A", "B" ]} gives {"A","B"}, and an empty list gives {""}.
			String[] parts = contentBuilder.toString().replaceAll("[\\{|\\}|\\[|\\]|\"]","").split(":");
			if (parts.length < 2) {
				return set;
			}
			String[] deps = parts[1].split(",");

			Arrays.asList(deps).stream().forEach(dep -> set.add(dep.trim()));
		}
		return set;

	}

	/**
	 * Maps each module listed on a MOD_LinkWith line to the last word before " - " on the line
	 * whose key before '=' names it. "ModA=x y AppB - note" gives ModA -> AppB. Modules with no
	 * such line keep "", and an I/O error returns what was read so far.
	 */
	private static Map<String, String> getDependentAppsFromImake(final Path pathi) {

		final Map<String, String> mapAppNames = new HashMap<String, String>();
        try (Stream<String> libStream = Files.lines(pathi)) {
        	libStream.filter(line -> line.startsWith("MOD_LinkWith")).forEach(line -> {
        		Arrays.asList(line.split("=")[1].split(" ")).stream().forEach(line_ -> {
        			mapAppNames.put(line_, "");
        		});
        	});
        }catch (IOException e) {
			// Swallow
		}

        try (Stream<String> appsStream = Files.lines(pathi)) {
        	appsStream.forEach(line -> {

        		if (line.contains("=")) {
		        				List<String> astList = Arrays.asList(line.split("="));
		        				mapAppNames.keySet()
		        					.stream()
		        					.filter(t -> astList.get(0).equals(t)).forEach(elem -> {
		        						String temp = line.split(" - ")[0].trim();
		        						String libAppToken = temp.substring(Math.max(temp.lastIndexOf(" "), temp.indexOf("=")) + 1).trim();
		        						mapAppNames.put(elem, libAppToken);
		        					});
        		}
        	});
        } catch (IOException e) {
			// Swallow
		}
        return mapAppNames;
    }

}
