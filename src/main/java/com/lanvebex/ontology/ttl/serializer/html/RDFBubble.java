package com.lanvebex.ontology.ttl.serializer.html;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * Bubble's graph features and methods
 *
 */
public class RDFBubble {

	/**
	 * Possible colors for bubbles
	 */
	private static final String[] COLORS = new String[] { "#3498DB", "#5DADE2", "#85C1E9", "#AED6F1", "#D35400",
			"#DC7633", "#E59866", "#EDBB99", "#2ECC71", "#58D68D", "#82E0AA", "#ABEBC6", "#F1C40F", "#F4D03F",
			"#F7DC6F", "#F9E79F", "#8E44AD", "#A569BD", "#BB8FCE", "#D2B4DE"
	};

	/**
	 * The space between bubbles
	 */
	private static final double MARGE = 4;

	/**
	 * The central bubble uses MAX_RADIUS. Others scale to at most 100, so they stay smaller, and
	 * never go below MIN_RADIUS.
	 */
	private static final double MAX_RADIUS = 110;
	private static final double MIN_RADIUS = 25;
	private static final double MAX_FONTSIZE = 2.9; // em

	/**
	 * The absolute values of the bubble
	 */
	protected double x, y, radius;

	/**
	 * Initialize a Bubble with its different attributes
	 * 
	 * @param x
	 * @param y
	 * @param radius
	 */
	public RDFBubble(double x, double y, double radius) {
		super();
		this.x = x;
		this.y = y;
		this.radius = radius;
	}

	/**
	 * Draw the Bubble's graph inside the stringBuilder <br>
	 * <u>List of colors useful for creating the different bubbles of the graph</u>
	 * 
	 * @param sb
	 *            The builder to complete
	 * @param curr
	 *            The current URI
	 * @param map
	 *            The Map associating URIs with their labels
	 * @param usedMap
	 *            The Map containing all occurrences of URIs (useful for getting the
	 *            count for each URI)
	 */
	protected static void generateRefVocabsGraph(StringBuilder sb, String curr, Map<String, String> map,
			Map<String, Integer> usedMap) {
		// Nothing is written when there are no counts.
		if (usedMap.size() > 0) {
			ArrayList<RDFBubble> circles = new ArrayList<>();
			int circlePos = 0;
			double leftPoint = 0;
			double topPoint = 0;
			double bottomPoint = 0;
			String usedPrefix;
			// Reverse the Map in order to get the prefix
			Map<String, String> usedMapReverse = new Hashtable<>();
			for (Map.Entry<String, String> entry : map.entrySet()) {
				usedMapReverse.put(entry.getValue(), entry.getKey());
			}

			double firstRadius = 0;
			double previousRadius = 0;
			double previousX = 0;
			double previousY = 0;
			RDFBubble previousBubble = null;
			int color = 0;
			// Drops the current URI and orders the rest by descending count. LinkedHashMap keeps
			// that order for placement.
			Map<String, Integer> sortHashMap = usedMap.entrySet().stream()
					.filter(x -> !curr.equals(x.getKey()))
					.sorted(Map.Entry.<String, Integer> comparingByValue(Comparator.reverseOrder()))
					.collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue, (e1, e2) -> e1, LinkedHashMap::new));

			// The largest count sets the scale. Only the central bubble is drawn when no other entry exists.
			int higherValue = sortHashMap.isEmpty() ? 1 : sortHashMap.entrySet().iterator().next().getValue();
			double bubbleRadius = 0;
			Map<String, Double> orderByVar = new LinkedHashMap<>();
			if (map.containsKey(curr)) {
				// Initial: the first current URI used to generate the graph.
				orderByVar.put(map.get(curr), MAX_RADIUS);
			} else
				orderByVar.put(curr, MAX_RADIUS);
			for (Map.Entry<String, Integer> entry : sortHashMap.entrySet()) {
				// The largest count maps to 100. E.g. with max 40, counts 40 and 8 give 100 and
				// 20, and 20 is raised to 25.
				bubbleRadius = entry.getValue() * 100.0 / higherValue;
				if (bubbleRadius < MIN_RADIUS)
					bubbleRadius = MIN_RADIUS;
				// Keyed by label. A URI missing from map lands under a null key, and equal labels
				// replace each other, so fewer bubbles may be drawn.
				orderByVar.put(map.get(entry.getKey()), bubbleRadius);
			}
			for (Map.Entry<String, Double> entry : orderByVar.entrySet()) {
				String id = entry.getKey();
				// The label is mapped back to its URI for the link and count. A bubble without one
				// shows count 0.
				usedPrefix = id == null ? null : usedMapReverse.get(id);
				int occ = 0;
				if (usedPrefix != null)
					occ = usedMap.get(usedPrefix);
				// color also counts bubbles: 0 is centred at the origin, 1 is set beside it, and
				// later ones are fitted against earlier bubbles.
				if (color == 0) {
					firstRadius = entry.getValue();
					double x = 0;
					double y = 0;
					drawCircle(sb, x, y, firstRadius, id, usedPrefix, occ, COLORS[color], true);
					circles.add(new RDFBubble(x, y, firstRadius));
					leftPoint = 0 - firstRadius;
					topPoint = 0 - firstRadius;
					bottomPoint = 0 + firstRadius;
				} else if (color == 1) {
					previousRadius = entry.getValue();
					double angle = Math.PI / 6;
					double posx = 0;
					double posy = 0;
					// The second bubble sits at 30 degrees, plus MARGE on each axis. Radii 110 and
					// 100 give about (185.9, 109).
					posx = MARGE + ((firstRadius + previousRadius) * Math.cos(angle));
					posy = MARGE + ((firstRadius + previousRadius) * Math.sin(angle));
					drawCircle(sb, posx, posy, previousRadius, id, usedPrefix, occ, COLORS[color], false);
					previousX = posx;
					previousY = posy;
					previousBubble = new RDFBubble(previousX, previousY, previousRadius);
					circles.add(previousBubble);

					// Tracks only left, top and bottom extents. The SVG width is 100%, and the
					// translate shifts by left and top.
					if (posx < 0 && posx - previousRadius < leftPoint)
						leftPoint = posx - previousRadius;
					if (posy < 0 && posy - previousRadius < topPoint)
						topPoint = posy - previousRadius;
					if (posy > 0 && posy + previousRadius > bottomPoint)
						bottomPoint = posy + previousRadius;

				} else {
					// Fits against the anchor bubble and the previous one. If that hits the next
					// placed bubble, the anchor advances one place and the fit is redone.
					RDFBubble currBubble = generateThirdCircle(entry, circles, circlePos, previousBubble);
					if (overlap(circles.get(circlePos + 1), currBubble)) {
						circlePos = circlePos + 1;
						currBubble = generateThirdCircle(entry, circles, circlePos, previousBubble);
					}
					drawCircle(sb, currBubble.x, currBubble.y, currBubble.radius, id, usedPrefix, occ,
							COLORS[color % COLORS.length], false);
					circles.add(currBubble);
					previousBubble = currBubble;

					if (currBubble.x < 0 && currBubble.x - currBubble.radius < leftPoint)
						leftPoint = currBubble.x - currBubble.radius;
					if (currBubble.y < 0 && currBubble.y - currBubble.radius < topPoint)
						topPoint = currBubble.y - currBubble.radius;
					if (currBubble.y > 0 && currBubble.y + currBubble.radius > bottomPoint)
						bottomPoint = currBubble.y + currBubble.radius;
				}
				color++;
			}
			// Inserted at the front because height and offset are known only after drawing. The 10
			// and 20 add padding.
			sb.insert(0, "\n\n<div><svg width='100%' height='" + (bottomPoint + Math.abs(topPoint) + 20) + "'>\n"
					+ "<g transform='translate(" + Math.abs(leftPoint) + " " + (10 + Math.abs(topPoint)) + ")'>");
			sb.append("</g>");
			sb.append("</svg></div>\n");
		}
	}

	/**
	 * Check if two bubbles overlap.<br>
	 * Calculate the distance between the two centers of the circles, and check that
	 * the distance is less than the sum of the radii of the two circles.
	 * 
	 * @param bubble1
	 * @param bubble2
	 * @return true if the bubbles overlap
	 */
	private static boolean overlap(RDFBubble bubble1, RDFBubble bubble2) {
		// The strict comparison means bubbles that just touch do not count as overlapping.
		return distance(bubble1, bubble2) < bubble1.radius + bubble2.radius;
	}

	/**
	 * Calculate the positions of the third bubble (x1,y1,radius1)
	 * 
	 * @param entry
	 * @param bubbles
	 * @param circlePos
	 * @param previousBubble
	 * @return A bubble with absolute values for its center and its radius
	 */
	private static RDFBubble generateThirdCircle(Map.Entry<String, Double> entry, ArrayList<RDFBubble> bubbles,
			int circlePos, RDFBubble previousBubble) {
		RDFBubble bubble0 = bubbles.get(circlePos);
		double radius2 = entry.getValue();
		double dist01 = distance(bubble0, previousBubble);
		// Target centre distances leave a MARGE gap to both neighbours.
		double rr1 = bubble0.radius + radius2 + MARGE;
		double rr2 = previousBubble.radius + radius2 + MARGE;
		// Heron's formula for the area of the triangle with sides rr1, rr2 and dist01. Its apex is
		// the new centre.
		double s = 0.25 * Math.sqrt((rr2 + rr1 + dist01) * (rr2 + rr1 - dist01) * (rr2 - rr1 + dist01)
				* (-rr2 + rr1 + dist01));
		// x3 clockwise tangent point (positive s, clockwise triangle orientation)
		double x = bubble0.x + (dist01 * dist01 + rr1 * rr1 - rr2 * rr2) / (2 * dist01 * dist01)
				* (previousBubble.x - bubble0.x) - 2 * s / (dist01 * dist01) * (bubble0.y - previousBubble.y);
		double y = bubble0.y + (dist01 * dist01 + rr1 * rr1 - rr2 * rr2) / (2 * dist01 * dist01)
				* (previousBubble.y - bubble0.y) - 2 * s / (dist01 * dist01) * (previousBubble.x - bubble0.x);
		return new RDFBubble(x, y, radius2);
	}

	/**
	 * Calculate the distance between two circles (A and B)
	 * 
	 * @param circleA
	 * @param circleB
	 * @return the distance between the two centers
	 */
	private static double distance(RDFBubble circleA, RDFBubble circleB) {
		return Math.hypot(circleA.x - circleB.x, circleA.y - circleB.y);
	}

	/**
	 * Circle with a label inside(complete URI or prefixed URI)
	 * 
	 * @param sb
	 * @param x
	 * @param y
	 * @param radius
	 * @param label
	 * @param title
	 * @param occ
	 * @param color
	 * @param isFirst
	 */
	protected static void drawCircle(StringBuilder sb, double x, double y, double radius, String label, String title,
			int occ, String color, boolean isFirst) {
		// Font size grows linearly with radius, e.g. radius 55 gives 55 * 2.9 / 110 = 1.45em.
		double fontSize = radius * MAX_FONTSIZE / MAX_RADIUS;
		label = escapeHtml(label);
		title = escapeHtml(title);
		sb.append("<g><a href='" + title + "' style='text-decoration:none;'>\n");
		sb.append("\t<circle class='bubble' style='fill:" + color + "' cx=" + x + " cy='" + y + "' r='" + radius
				+ "' />\n");
		sb.append("\t<text dy='.3em' x='" + x + "' y='" + y + "' style='text-anchor: middle; font-size:" + fontSize
				+ "em;'>" + label + "</text></a>\n");
		if (isFirst)
			sb.append("\t<title>&lt;" + title + "&gt;</title>\n");
		else
			sb.append("\t<title>&lt;" + title + "&gt;\n used " + occ + " times</title>\n");
		sb.append("</g>\n");
	}

	/**
	 * Encode a text for use in HTML/SVG content and attribute values
	 * 
	 * @param text
	 * @return the encoded text
	 */
	private static String escapeHtml(String text) {
		// String.valueOf turns null into "null", so a missing title still yields text.
		String str = String.valueOf(text);
		StringBuilder out = new StringBuilder(str.length());
		// Both quote kinds are encoded because the output puts values inside single-quoted
		// attributes.
		for (char c : str.toCharArray()) {
			switch (c) {
			case '&':
				out.append("&amp;");
				break;
			case '<':
				out.append("&lt;");
				break;
			case '>':
				out.append("&gt;");
				break;
			case '"':
				out.append("&quot;");
				break;
			case '\'':
				out.append("&#39;");
				break;
			default:
				out.append(c);
			}
		}
		return out.toString();
	}
}
