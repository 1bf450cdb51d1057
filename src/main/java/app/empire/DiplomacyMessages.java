/*
 * Builds localized diplomatic text by composing keys into the empire messages bundle from an event
 * base name and an empire id. A key may also carry a tone word, or the message may have a value
 * formatted into it. Each public method fixes a base name and picks one of three lookup shapes.
 * The singleton keeps no state.
 */
package app.empire;

import app.core.Localization;
import kotlin.jvm.internal.Intrinsics;

public final class DiplomacyMessages {
    public static final DiplomacyMessages INSTANCE = new DiplomacyMessages();

    private DiplomacyMessages() {
    }

    /**
     * The key is base + "_empire_" + id, so propose_peace with id 3 reads propose_peace_empire_3.
     * A null result from the bundle throws NullPointerException.
     */
    private final String lookupEmpireMessage(String messageBase, int empireId) {
        String str = Localization.getEmpireMessagesBundle().get(messageBase + "_empire_" + empireId);
        Intrinsics.checkNotNullExpressionValue(str, "get(...)");
        return str;
    }

    /**
     * Puts the tone word between the base and the empire part: first_contact with tone 1 and id 2
     * reads first_contact_neutral_empire_2.
     */
    private final String lookupToneMessage(String messageBase, int empireId, int tone) {
        String str = Localization.getEmpireMessagesBundle().get(messageBase + "_" + toneName(tone) + "_empire_" + empireId);
        Intrinsics.checkNotNullExpressionValue(str, "get(...)");
        return str;
    }

    /**
     * Uses the same key as the plain lookup and lets the bundle substitute value into the message.
     */
    private final String formatMessage(String messageBase, int empireId, String value) {
        String str = Localization.getEmpireMessagesBundle().format(messageBase + "_empire_" + empireId, value);
        Intrinsics.checkNotNullExpressionValue(str, "format(...)");
        return str;
    }

    /**
     * Maps 0 to negative, 1 to neutral and 2 to positive. Any other tone gives an empty word and a
     * key with two adjacent underscores.
     */
    private final String toneName(int tone) {
        return tone != 0 ? tone != 1 ? tone != 2 ? "" : "positive" : "neutral" : "negative";
    }

    public final String proposePeaceMessage(int receivingEmpireId) {
        return lookupEmpireMessage("propose_peace", receivingEmpireId);
    }

    public final String breakTreatyMessage(int receivingEmpireId, String treaty) {
        Intrinsics.checkNotNullParameter(treaty, "treaty");
        return formatMessage("break_treaty", receivingEmpireId, treaty);
    }

    public final String warDeclaredMessage(int empireId) {
        return lookupEmpireMessage("war_declared", empireId);
    }

    public final String declareWarMessage(int empireId) {
        return lookupEmpireMessage("declare_war", empireId);
    }

    /**
     * reputationTier is used as the tone, so only 0 to 2 reach a tone-specific key.
     */
    public final String diplomaticGreetingMessage(int empireId, int reputationTier) {
        return lookupToneMessage("diplomatic_greeting", empireId, reputationTier);
    }

    public final String firstContactMessage(int empireId, int reputationTier) {
        return lookupToneMessage("first_contact", empireId, reputationTier);
    }

    public final String giftMessage(int empireId, int reputationTier) {
        return lookupToneMessage("gift_message", empireId, reputationTier);
    }

    public final String proposalAcceptMessage(int empireId, int reputationTier) {
        return lookupToneMessage("proposal_accept", empireId, reputationTier);
    }

    public final String proposalAcceptedMessage(int receivingEmpireId) {
        return lookupEmpireMessage("proposal_accepted", receivingEmpireId);
    }

    public final String proposalRejectMessage(int empireId, int reputationTier) {
        return lookupToneMessage("proposal_reject", empireId, reputationTier);
    }

    public final String proposalRejectedMessage(int receivingEmpireId) {
        return lookupEmpireMessage("proposal_rejected", receivingEmpireId);
    }

    public final String proposeTreatyMessage(int empireId, String treaty) {
        Intrinsics.checkNotNullParameter(treaty, "treaty");
        return formatMessage("propose_treaty", empireId, treaty);
    }
}
