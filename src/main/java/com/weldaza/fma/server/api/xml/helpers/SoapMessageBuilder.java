/*
 * Builds SOAP request envelopes as plain strings for a remote API whose operations are addressed
 * in the 0_5 API namespace. Each public builder pairs a fixed template containing "{Name}"
 * placeholders with a map from those placeholder keys to text or XML fragments, often drawn from
 * one of the nested parameter holders. Each builder then calls addSiteAndLocation or
 * addSiteAndOptionalLocation to add the site id and an optional LocationIDs block, and finishes
 * with replacePlaceholders. That last step swaps each placeholder for its mapped value, or logs it
 * and removes it when no value is mapped. Free text from clients, notes and function values goes
 * through escapeXml, while ids, dates and filter names are inserted as given.
 */
package com.weldaza.fma.server.api.xml.helpers;

import logging.Logger;

import com.weldaza.fma.model.Appointment;
import com.weldaza.fma.model.Client;
import com.weldaza.fma.model.ClientCreditCard;
import com.weldaza.fma.model.Location;
import com.weldaza.fma.model.Staff;
import com.weldaza.fma.util.StringUtil;

import app.location.LocationSite;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The builder methods are static and build a fresh value map and date formatter on each call, so
 * one call never affects another. The nested classes are argument holders whose fields the
 * builders read.
 */
public class SoapMessageBuilder {

    /**
     * Returns the inner content of a Client element, not the element itself. The client's
     * non-empty ID is written, and each extra field whose value equals the client's current value
     * for the same key is dropped. What remains is written as one element per key. Only changed or
     * new fields are therefore sent, apart from the ID and the optional credit-card block.
     */
    private static String getClientXml(ClientParam param) {
        Client client = param.client;
        StringBuilder xmlBuilder = new StringBuilder();
        // The caller's extra-field map is copied so that the removals below never change it. The
        // map passed in must be non-null, because the HashMap copy constructor reads it.
        Map<String, String> extraFields = new HashMap<String, String>(param.getExtraFields());
        String clientCreditCardXml = null;

        if (client != null) {

            // The ID is emitted first and its key removed from the extras, so the request never
            // carries a second ID element taken from the extra fields.
            if (client.getId() != null && client.getId().getValue().length() > 0) {
                xmlBuilder.append(String.format(Locale.US, "<ID>%s</ID>\n", escapeXml(String.valueOf(client.getId()))));
                extraFields.remove("ID");
            }
            // Gender is compared ignoring case, so a client value "Male" removes an extra "male".
            // When the extra Gender is absent, the comparison is against null and the entry stays.
            if (client.getGender() != null && client.getGender().toLowerCase(Locale.US).equals(extraFields.get("Gender") != null ? extraFields.get("Gender").toLowerCase(Locale.US) : null)) {
                extraFields.remove("Gender");
            }
            // This pattern repeats for the string fields below: removal happens only on an exact,
            // case-sensitive match with a non-empty client value. An empty or null client value
            // therefore never suppresses the extra entry.
            if (!StringUtil.isEmpty(client.getFirstName()) && client.getFirstName().equals(extraFields.get("FirstName"))) {
                extraFields.remove("FirstName");
            }
            if (!StringUtil.isEmpty(client.getMiddleName()) && client.getMiddleName().equals(extraFields.get("MiddleName"))) {
                extraFields.remove("MiddleName");
            }
            if (!StringUtil.isEmpty(client.getLastName()) && client.getLastName().equals(extraFields.get("LastName"))) {
                extraFields.remove("LastName");
            }
            if (!StringUtil.isEmpty(client.getEmail()) && client.getEmail().equals(extraFields.get("Email"))) {
                extraFields.remove("Email");
            }
            if (!StringUtil.isEmpty(client.getAddressLine1()) && client.getAddressLine1().equals(extraFields.get("AddressLine1"))) {
                extraFields.remove("AddressLine1");
            }
            // Birth dates are compared as yyyy-MM-dd text in the JVM's default time zone, so the
            // extra BirthDate value must use that same pattern to count as unchanged.
            if (client.getBirthDate() != null && new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(client.getBirthDate()).equals(extraFields.get("BirthDate"))) {
                extraFields.remove("BirthDate");
            }
            if (!StringUtil.isEmpty(client.getCity()) && client.getCity().equals(extraFields.get("City"))) {
                extraFields.remove("City");
            }
            if (!StringUtil.isEmpty(client.getState()) && client.getState().equals(extraFields.get("State"))) {
                extraFields.remove("State");
            }
            if (!StringUtil.isEmpty(client.getPostalCode()) && client.getPostalCode().equals(extraFields.get("PostalCode"))) {
                extraFields.remove("PostalCode");
            }
            if (!StringUtil.isEmpty(client.getCountry()) && client.getCountry().equals(extraFields.get("Country"))) {
                extraFields.remove("Country");
            }
            if (!StringUtil.isEmpty(client.getMobilePhone()) && client.getMobilePhone().equals(extraFields.get("MobilePhone"))) {
                extraFields.remove("MobilePhone");
            }
            // EmailOptIn is compared ignoring case, and only when both sides are non-empty, so
            // "True" and "true" are treated as equal and the extra entry is dropped.
            if (!StringUtil.isEmpty(client.getEmailOptIn()) && !StringUtil.isEmpty(extraFields.get("EmailOptIn")) && client.getEmailOptIn().toLowerCase(Locale.US).equals(extraFields.get("EmailOptIn").toLowerCase(Locale.US))) {
                extraFields.remove("EmailOptIn");
            }
            if (!StringUtil.isEmpty(client.getHomePhone()) && client.getHomePhone().equals(extraFields.get("HomePhone"))) {
                extraFields.remove("HomePhone");
            }
            if (!StringUtil.isEmpty(client.getWorkPhone()) && client.getWorkPhone().equals(extraFields.get("WorkPhone"))) {
                extraFields.remove("WorkPhone");
            }
            if (!StringUtil.isEmpty(client.getReferredBy()) && client.getReferredBy().equals(extraFields.get("ReferredBy"))) {
                extraFields.remove("ReferredBy");
            }
            if (!StringUtil.isEmpty(client.getEmergencyContactInfoName()) && client.getEmergencyContactInfoName().equals(extraFields.get("EmergencyContactInfoName"))) {
                extraFields.remove("EmergencyContactInfoName");
            }
            if (!StringUtil.isEmpty(client.getEmergencyContactInfoPhone()) && client.getEmergencyContactInfoPhone().equals(extraFields.get("EmergencyContactInfoPhone"))) {
                extraFields.remove("EmergencyContactInfoPhone");
            }
            if (!StringUtil.isEmpty(client.getEmergencyContactInfoRelationship()) && client.getEmergencyContactInfoRelationship().equals(extraFields.get("EmergencyContactInfoRelationship"))) {
                extraFields.remove("EmergencyContactInfoRelationship");
            }
            if (!StringUtil.isEmpty(client.getEmergencyContactInfoEmail()) && client.getEmergencyContactInfoEmail().equals(extraFields.get("EmergencyContactInfoEmail"))) {
                extraFields.remove("EmergencyContactInfoEmail");
            }

            // The home location is compared through the text form of its id, so an extra
            // HomeLocation of "7" is dropped when the client's home location id prints as "7".
            Location clientHomeLocation = client.getHomeLocation();
            if (clientHomeLocation != null && clientHomeLocation.getId() != null && String.valueOf(clientHomeLocation.getId()).equals(extraFields.get("HomeLocation"))) {
                extraFields.remove("HomeLocation");
            }

            // A credit-card block is built only when the caller put a ClientCreditCard key in the
            // extras and the client actually has a card. The text value supplied under that key is
            // then replaced by the card's own fields.
            ClientCreditCard clientCreditCard = client.getClientCreditCard();
            if (extraFields.containsKey("ClientCreditCard") && clientCreditCard != null) {
                StringBuilder clientCreditCardBuilder = new StringBuilder();
                // Each card child element is written only when its value is non-empty, and it is
                // escaped here. Because of that, this fragment must be added to the map after the
                // escaping loop below, or its markup would be escaped a second time.
                if (!StringUtil.isEmpty(clientCreditCard.getLastFour())) {
                    clientCreditCardBuilder.append(String.format(Locale.US, "<CardNumber>%1$s</CardNumber>\n", escapeXml(clientCreditCard.getLastFour())));
                }
                if (!StringUtil.isEmpty(clientCreditCard.getCardHolder())) {
                    clientCreditCardBuilder.append(String.format(Locale.US, "<CardHolder>%1$s</CardHolder>\n", escapeXml(clientCreditCard.getCardHolder())));
                }
                if (!StringUtil.isEmpty(clientCreditCard.getCity())) {
                    clientCreditCardBuilder.append(String.format(Locale.US, "<City>%1$s</City>\n", escapeXml(clientCreditCard.getCity())));
                }
                if (!StringUtil.isEmpty(clientCreditCard.getAddress())) {
                    clientCreditCardBuilder.append(String.format(Locale.US, "<Address>%1$s</Address>\n", escapeXml(clientCreditCard.getAddress())));
                }
                if (!StringUtil.isEmpty(clientCreditCard.getState())) {
                    clientCreditCardBuilder.append(String.format(Locale.US, "<State>%1$s</State>\n", escapeXml(clientCreditCard.getState())));
                }
                if (!StringUtil.isEmpty(clientCreditCard.getPostalCode())) {
                    clientCreditCardBuilder.append(String.format(Locale.US, "<PostalCode>%1$s</PostalCode>\n", escapeXml(clientCreditCard.getPostalCode())));
                }
                if (!StringUtil.isEmpty(clientCreditCard.getExpMonth())) {
                    clientCreditCardBuilder.append(String.format(Locale.US, "<ExpMonth>%1$s</ExpMonth>\n", escapeXml(clientCreditCard.getExpMonth())));
                }
                if (!StringUtil.isEmpty(clientCreditCard.getExpYear())) {
                    clientCreditCardBuilder.append(String.format(Locale.US, "<ExpYear>%1$s</ExpYear>\n", escapeXml(clientCreditCard.getExpYear())));
                }
                clientCreditCardXml = clientCreditCardBuilder.toString();
            }
        }

        // Every remaining extra value is escaped in place before the markup fragments for
        // ClientCreditCard and HomeLocation are inserted. This order keeps those fragments' tags
        // intact while user text such as "A&B" becomes "A&amp;B".
        for (Map.Entry<String, String> extraField : extraFields.entrySet()) {
            extraField.setValue(escapeXml(extraField.getValue()));
        }
        // The card fragment overwrites whatever escaped text the caller gave under
        // ClientCreditCard. When the client had no card, that escaped text is written as it is.
        if (clientCreditCardXml != null) {
            extraFields.put("ClientCreditCard", clientCreditCardXml);
        }
        // The home location value is already escaped at this point and is wrapped in an ID
        // element. For example, "7" becomes "<ID>7</ID>\n" inside the HomeLocation element.
        if (extraFields.containsKey("HomeLocation")) {
            extraFields.put("HomeLocation", String.format(Locale.US, "<ID>%1$s</ID>\n", extraFields.get("HomeLocation")));
        }
        // Keys become element names without escaping, so they must be valid XML names. The
        // elements follow HashMap iteration order, so their order in the request is not fixed.
        for (String extraFieldKey : extraFields.keySet()) {
            xmlBuilder.append(String.format(Locale.US, "<%s>%s</%s>\n" , extraFieldKey, extraFields.get(extraFieldKey), extraFieldKey));
        }
        return xmlBuilder.toString();
    }

    /**
     * The ampersand is replaced first so that the entities produced by the later replacements are
     * not escaped again. For example, "a<b" becomes "a&lt;b", whereas doing & last would yield
     * "a&amp;lt;b". A null input returns null, which makes String.replace throw when a caller
     * substitutes the result directly.
     */
    private static String escapeXml(String aValue) {
        if (aValue == null) {
            return null;
        }
        return aValue.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&apos;");
    }

    /**
     * Always asks for the location block, subject to the id checks in addSiteAndOptionalLocation.
     */
    private static void addSiteAndLocation(Map<String, String> aMap, LocationSite aLocationSite) {
        addSiteAndOptionalLocation(aMap, aLocationSite, true );
    }

    /**
     * Puts the site id as it is under {SiteID}. The LocationIDs block is added only when the
     * location id is non-null, non-empty, not "0", and the flag is true. A location id of "12"
     * yields "<LocationIDs>\n<int>12</int>\n</LocationIDs>\n". Otherwise an empty string is
     * mapped, so the placeholder disappears without a log line. Templates that lack
     * {OptionalLocationIDs} simply ignore this entry.
     */
    private static void addSiteAndOptionalLocation(Map<String, String> aMap, LocationSite aLocationSite, boolean aIncludeSiteLocation) {
        aMap.put("{SiteID}", aLocationSite.getSiteId());
        String pLocationIds = aLocationSite.getLocationId();
        String pOptionalLocationsIds = pLocationIds == null || "".equals(pLocationIds) || "0".equals(pLocationIds) || !aIncludeSiteLocation ? "" : ("<LocationIDs>\n" +
                "<int>{LocationID}</int>\n" +
                "</LocationIDs>\n").replace("{LocationID}", pLocationIds);
        aMap.put("{OptionalLocationIDs}", pOptionalLocationsIds);
    }

    /**
     * Builds an AddClientsToClasses request with payment not required. Class ids, the waitlist
     * flag and the send-email flag come from the parameter.
     */
    public static String addClientsToClasses(LocationSite aLocationSite, AddClientsToClassesParam aParam) {
        String PXmlBodyTemplate = "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" " +
                "xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" " +
                        "xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n" +
                        "	<soap:Header/>\n" +
                        "	<soap:Body>\n" +
                        "		<AddClientsToClasses xmlns=\"http://clients.mindbodyonline.com/api/0_5\">\n" +
                        "			<Request>\n" +
                        "				<SourceCredentials>\n" +
                        "					<SiteIDs>\n" +
                        "						<int>{SiteID}</int>\n" +
                        "					</SiteIDs>\n" +
                        "				</SourceCredentials>\n" +
                        "				<XMLDetail>Full</XMLDetail>\n" +
                        "				<ClassIDs>{ClassIDs}</ClassIDs>\n" +
                        "				<RequirePayment>false</RequirePayment>\n" +
                        "				<Waitlist>{Waitlist}</Waitlist>\n" +
                        "				<SendEmail>{sendEmail}</SendEmail>\n" +
                        "			</Request>\n" +
                        "		</AddClientsToClasses>\n" +
                        "	</soap:Body>\n" +
                        "</soap:Envelope>";
        Map<String, String> PValuesMap = new HashMap<String, String>();
        StringBuilder pClassIdsBuilder = new StringBuilder();
        // The ids are concatenated with no separator: [3, 9] gives "<int>3</int><int>9</int>", and
        // an empty array leaves the ClassIDs element empty.
        for (Integer PClassId : aParam.getClassIds()) {
            pClassIdsBuilder.append("<int>");
            pClassIdsBuilder.append(PClassId);
            pClassIdsBuilder.append("</int>");
        }
        PValuesMap.put("{ClassIDs}", pClassIdsBuilder.toString());
        // The waitlist is a boxed Boolean and is rendered with toString, so it must be non-null
        // here.
        PValuesMap.put("{Waitlist}", aParam.getWaitlist().toString());
        PValuesMap.put("{sendEmail}", Boolean.toString(aParam.isSendEmail()));
        addSiteAndLocation(PValuesMap, aLocationSite);
        return replacePlaceholders(PXmlBodyTemplate, PValuesMap);
    }


    /**
     * The holder keeps the caller's array reference as it is, so changes made to that array before
     * building show up in the request.
     */
    public static class AddClientsToClassesParam {

        private final Integer[] classIds;

        public Integer[] getClassIds() {
            return classIds;
        }

        public Boolean getWaitlist() {
            return waitlist;
        }

        public boolean isSendEmail() {
            return sendEmail;
        }

        private final Boolean waitlist;
        private final boolean sendEmail;

        public AddClientsToClassesParam(Integer[] aClassIds, Boolean aWaitlist, boolean aSendEmail) {
            classIds = aClassIds;
            waitlist = aWaitlist;
            sendEmail = aSendEmail;
        }

    }

    /**
     * Describes one appointment change for addOrUpdateAppointments. The constructor sets the
     * appointment id, command, send-email flag and site id, and leaves the remaining fields null.
     */
    public static class AddOrUpdateAppointmentsParam {

        /**
         * The constant names are lowercase because their toString text is written directly into
         * the Execute element. Renaming a constant changes the value sent.
         */
        public enum AddOrUpdateAppointmentCommand {
            confirm,
            unconfirm,
            arrive,
            unarrive,
            cancel,
            latecancel,
            complete
        }

        private Integer appointmentId;

        public Integer getAppointmentId() {
            return appointmentId;
        }

        public AddOrUpdateAppointmentCommand getCommand() {
            return command;
        }

        public Integer getLocationId2() {
            return locationId;
        }

        public String getAppointmentNote() {
            return appointmentNote;
        }

        public Integer getResourceId() {
            return resourceId;
        }

        public Integer getSessionTypeIds() {
            return sessionTypeIds;
        }

        public Long getSiteId2() {
            return siteId;
        }

        public Long getStaffId() {
            return staffId;
        }

        public Date getStartDateTime() {
            return startDateTime;
        }

        public boolean isSendEmail() {
            return sendEmail;
        }

        private final AddOrUpdateAppointmentCommand command;
        private final boolean sendEmail;
        private final Long siteId;
        private Long staffId;
        private Integer sessionTypeIds;
        private Date startDateTime;
        private Integer locationId;
        private String appointmentNote;
        private Integer resourceId;

        /**
         * aLateCancel is unboxed, so it must be non-null. true selects latecancel, and false
         * selects cancel.
         */
        public AddOrUpdateAppointmentsParam(Integer aAppointmentId, Long aSiteId, Boolean aLateCancel, boolean aSendEmail) {
            appointmentId = aAppointmentId;
            command = aLateCancel ? AddOrUpdateAppointmentCommand.latecancel : AddOrUpdateAppointmentCommand.cancel;
            sendEmail = aSendEmail;
            siteId = aSiteId;
        }
    }

    /**
     * Builds an AddOrUpdateAppointments request. It executes a command on an existing appointment
     * when the parameter carries one, and otherwise describes a new appointment. The site can be
     * taken from the parameter instead of the passed LocationSite.
     */
    public static String addOrUpdateAppointments(LocationSite aLocationSite, AddOrUpdateAppointmentsParam aParam) {
        String PXmlBodyTemplate = "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"" +
                " xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n" +
                "	<soap:Body>\n" +
                "		<AddOrUpdateAppointments xmlns=\"http://clients.mindbodyonline.com/api/0_5\">\n" +
                "			<Request>\n" +
                "				<SourceCredentials>\n" +
                "					<SiteIDs>\n" +
                "						<int>{SiteID}</int>\n" +
                "					</SiteIDs>\n" +
                "				</SourceCredentials>\n" +
                "				<XMLDetail>Full</XMLDetail>\n" +
                "				<UpdateAction>{UpdateAction}</UpdateAction>\n" +
                "				<SendEmail>{sendEmail}</SendEmail>\n" +
                "{AppointmentObject}" +
                "			</Request>\n" +
                "		</AddOrUpdateAppointments>\n" +
                "	</soap:Body>\n" +
                "</soap:Envelope>";

        Map<String, String> PValuesMap = new HashMap<String, String>();
        String PAppointmentObject;
        AddOrUpdateAppointmentsParam.AddOrUpdateAppointmentCommand pCommand = aParam.getCommand();
        // With a command present, the appointment block holds only the ID and an Execute element,
        // and UpdateAction is set to "fail".
        if (pCommand != null) {
            String PAppointmentObjectFormat = "			<Appointments>\n" +
                    "				<Appointment>\n" +
                    "					<ID>{AppointmentID}</ID>\n" +
                    "					<Execute>{ExecuteCommand}</Execute>\n" +
                    "				</Appointment>\n" +
                    "			</Appointments>\n";
            // Concatenating with "" turns a null appointment id into the text "null" instead of
            // throwing an exception.
            PAppointmentObject = PAppointmentObjectFormat.replace("{AppointmentID}", "" + aParam.getAppointmentId()).replace(
                    "{ExecuteCommand}", aParam.getCommand().toString());
            PValuesMap.put("{UpdateAction}", "fail");
        } else {
            // This branch needs a non-null start time, session type id, staff id, location id and
            // note. Each is converted with toString, or with escapeXml passed into String.replace,
            // and either fails on null.
            String PAppointmentObjectFormat = "			<Appointments>\n" +
                    "				<Appointment>\n" +
                    "					<StartDateTime>{StartDateTime}</StartDateTime>\n" +
                    "					<Location><ID>{LocationID}</ID></Location>\n" +
                    "					<Staff><ID>{StaffID}</ID></Staff>\n" +
                    "					<SessionType><ID>{SessionTypeIDs}</ID></SessionType>\n" +
                    "					<Notes>{AppointmentNote}</Notes>\n" +
                    "					{OptionalResourceID}" +
                    "				</Appointment>\n" +
                    "			</Appointments>\n";
            // The start time is formatted to the second, with no zone offset, in the JVM's default
            // time zone.
            PAppointmentObject = PAppointmentObjectFormat
                    .replace("{StartDateTime}",
                            new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(aParam.getStartDateTime()))
                    .replace("{SessionTypeIDs}", aParam.getSessionTypeIds().toString())
                    .replace("{StaffID}", aParam.getStaffId().toString())
                    .replace("{LocationID}", aParam.getLocationId2().toString())
                    .replace("{AppointmentNote}", escapeXml(aParam.getAppointmentNote()))
                    .replace("{OptionalResourceID}", aParam.getResourceId() != null ?
                            "<Resources><Resource><ID>{ResourceID}</ID></Resource></Resources>\n"
                                    .replace("{ResourceID}", "" + aParam.getResourceId()) : "");
            PValuesMap.put("{UpdateAction}", "AddNew");
        }
        PValuesMap.put("{AppointmentObject}", PAppointmentObject);
        PValuesMap.put("{sendEmail}", Boolean.toString(aParam.isSendEmail()));
        // When the parameter has a non-null, non-zero site id, a substitute LocationSite reports
        // that site id. Its location id comes from the parameter, or is "" when that is null,
        // which suppresses the location block. This template has no location placeholder, so only
        // the site id matters. aParam is captured by the anonymous class.
        aLocationSite = aParam.siteId != null && aParam.siteId != 0 ? new LocationSite() {
                    @Override
                    public String getSiteId() {
                        return aParam.getSiteId2().toString();
                    }

                    @Override
                    public String getLocationId() {
                        return aParam.getLocationId2() != null
                                ? aParam.getLocationId2().toString() : "";
                    }
                } : aLocationSite;
        addSiteAndLocation(PValuesMap, aLocationSite);
        return replacePlaceholders(PXmlBodyTemplate, PValuesMap);
    }

    /**
     * Builds the AddOrUpdateClients soap request for the given client.
     *
     * @param aLocationSite {@link LocationSite} containing data for site id and location id
     * @return built AddOrUpdateClients Xml soap request
     */
    public static String addOrUpdateClients(LocationSite aLocationSite, ClientParam aParam) {
        // Chooses Update only when the client exists and its unique id has a non-empty value. That
        // value must be non-null once the unique id is present. A null client leads to AddNew,
        // with only the extra fields as content.
        boolean pUpdate = aParam.client != null ? aParam.client.getUniqueId() != null && !aParam.client.getUniqueId().getValue().isEmpty() : false;
        String xmlBodyTemplate = "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" " +
                "xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" " +
                "xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n" +
                "	<soap:Body>\n" +
                "		<AddOrUpdateClients xmlns=\"http://clients.mindbodyonline.com/api/0_5\">\n" +
                "			<Request>\n" +
                "				<SourceCredentials>\n" +
                "					<SiteIDs>\n" +
                "						<int>{SiteID}</int>\n" +
                "					</SiteIDs>\n" +
                "				</SourceCredentials>\n" +
                "				<XMLDetail>Full</XMLDetail>\n" +
                "				<UpdateAction>{AddOrUpdateAction}</UpdateAction>\n" +
                "				<Clients>\n" +
                "					<Client>{Client}</Client>\n" +
                "				</Clients>\n" +
                "			</Request>\n" +
                "		</AddOrUpdateClients>\n" +
                "	</soap:Body>\n" +
                "</soap:Envelope>";

        Map<String, String> valuesMap = new HashMap<String, String>();
        String addOrUpdateAction = "AddNew";
        if (pUpdate) {
            addOrUpdateAction = "Update";
        }

        valuesMap.put("{AddOrUpdateAction}", addOrUpdateAction);
        // The placeholder sits inside an existing Client element, so getClientXml supplies only
        // the children.
        valuesMap.put("{Client}", getClientXml(aParam));

        addSiteAndLocation(valuesMap, aLocationSite);
        return replacePlaceholders(xmlBodyTemplate, valuesMap);
    }

    private static String functionParam(String aDataFunctionParamName, String aDataFunctionParamValue, String aDataFunctionParamDataType) {
        String pFormat = "<FunctionParam>\n" +
                "	<ParamName>{DataFunctionParamName}</ParamName>\n" +
                "	<ParamValue>{DataFunctionParamValue}</ParamValue>\n" +
                "	<ParamDataType>{DataFunctionParamDataType}</ParamDataType>\n" +
                "</FunctionParam>\n";
        pFormat = pFormat
                .replace("{DataFunctionParamName}", aDataFunctionParamName)
                .replace("{DataFunctionParamValue}", escapeXml(aDataFunctionParamValue))
                .replace("{DataFunctionParamDataType}", aDataFunctionParamDataType);
        return pFormat;
    }

    public static class EmptyParam {
    }

    /**
     * Carries one session type id and a start and end time for getActiveSessionTimes. All three
     * must be non-null there.
     */
    public static class SessionTimesParam {

        public Date getStartDate() {
            return startDate;
        }

        public Integer getSessionTypeId() {
            return sessionTypeId;
        }

        public Date getEndDate() {
            return endDate;
        }

        private final Integer sessionTypeId;
        private final Date startDate;
        private final Date endDate;

        public SessionTimesParam(Integer aSessionTypeId, Date aStartDate, Date aEndDate) {
            sessionTypeId = aSessionTypeId;
            startDate = aStartDate;
            endDate = aEndDate;
        }
    }

    /**
     * Builds a GetActiveSessionTimes request for one session type between two date-times, with the
     * location block added only for a usable location id.
     */
    public static String getActiveSessionTimes(LocationSite aSite, SessionTimesParam aParam) {
        String xmlBodyTemplate = "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" "
                + "xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n"
                + "	<soap:Body>\n"
                + "		<GetActiveSessionTimes xmlns=\"http://clients.mindbodyonline.com/api/0_5\">\n"
                + "			<Request>\n"
                + "				<SourceCredentials>\n"
                + "					<SiteIDs>\n"
                + "						<int>{SiteID}</int>\n"
                + "					</SiteIDs>\n"
                + "				</SourceCredentials>\n"
                + "				<XMLDetail>Full</XMLDetail>\n"
                + "{OptionalLocationIDs}"
                + "				<SessionTypeIDs><int>{SessionTypeIDs}</int></SessionTypeIDs>\n"
                + "				<StartTime>{StartDateTime}</StartTime>\n"
                + "				<EndTime>{EndDateTime}</EndTime>\n"
                + "			</Request>\n"
                + "		</GetActiveSessionTimes>\n"
                + "	</soap:Body>\n"
                + "</soap:Envelope>\n";

        Map<String, String> XmlValuesMap = new HashMap<String, String>();
        // A new SimpleDateFormat is created per call because that class is not thread-safe. This
        // keeps the static builder usable from several threads at once.
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        XmlValuesMap.put("{StartDateTime}", dateFormat.format(aParam.getStartDate()));
        XmlValuesMap.put("{EndDateTime}", dateFormat.format(aParam.getEndDate()));
        XmlValuesMap.put("{SessionTypeIDs}", aParam.getSessionTypeId().toString());
        addSiteAndLocation(XmlValuesMap, aSite);
        return replacePlaceholders(xmlBodyTemplate, XmlValuesMap);
    }

    /**
     * Carries the session type, an optional staff list and a date range for getBookableItems.
     */
    public static class BookableItemsParam {

        public BookableItemsParam(Integer aSessionTypeId, List<Staff> aStaff, Date aStartDate, Date aEndDate) {
            sessionTypeId = aSessionTypeId;
            staff = aStaff;
            startDate = aStartDate;
            endDate = aEndDate;
        }

        public Date getStartDate() {
            return startDate;
        }

        public Integer getSessionTypeId() {
            return sessionTypeId;
        }

        /**
         * Returns null when no staff list was given, which tells getBookableItems to leave out the
         * StaffIDs block. Otherwise it builds a new list of ids on each call, and an empty staff
         * list gives an empty list.
         */
        public List<Long> getStaffIds() {
            if (staff == null) {
                return null;
            }
            ArrayList<Long> ret = new ArrayList<Long>();
            for (Staff st : staff) {
                ret.add(st.getId());
            }
            return ret;
        }

        public Date getEndDate() {
            return endDate;
        }

        private final Integer sessionTypeId;
        private final List<Staff> staff;
        private final Date startDate;
        private final Date endDate;

    }

    /**
     * Builds a GetBookableItems request. Its dates are sent as yyyy-MM-dd with no time part,
     * unlike the date-times in getActiveSessionTimes.
     */
    public static String getBookableItems(LocationSite aLocationSite, BookableItemsParam aBookableItemsParam) {
        String xmlBodyTemplate = "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" "
                + "xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" "
                + "xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n"
                + "	<soap:Body>\n"
                + "		<GetBookableItems xmlns=\"http://clients.mindbodyonline.com/api/0_5\">\n"
                + "	    	<Request>\n"
                + "				<SourceCredentials>\n"
                + "					<SiteIDs>\n"
                + "						<int>{SiteID}</int>\n"
                + "					</SiteIDs>\n"
                + "				</SourceCredentials>\n"
                + "				<XMLDetail>Full</XMLDetail>\n"
                + "{OptionalLocationIDs}"
                + "				<SessionTypeIDs><int>{SessionTypeIDs}</int></SessionTypeIDs>\n"
                + "{OptionalStaffIDs}"
                + "				<StartDate>{StartDateTime}</StartDate>\n"
                + "				<EndDate>{EndDateTime}</EndDate>\n"
                + "	    	</Request>\n"
                + "		</GetBookableItems>\n"
                + "   </soap:Body>\n"
                + "</soap:Envelope>\n";

        Map<String, String> pValuesMap = new HashMap<String, String>();
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        pValuesMap.put("{StartDateTime}", dateFormat.format(aBookableItemsParam.getStartDate()));
        pValuesMap.put("{EndDateTime}", dateFormat.format(aBookableItemsParam.getEndDate()));
        pValuesMap.put("{SessionTypeIDs}", aBookableItemsParam.getSessionTypeId().toString());
        // getStaffIds builds a new list each time it is called. With staff ids 4 and 8 the block
        // is "<StaffIDs><long>\n4\n</long>\n<long>\n8\n</long>\n</StaffIDs>\n". With no list,
        // nothing is mapped, so replacePlaceholders logs {OptionalStaffIDs} and drops it. A null
        // id fails on toString.
        if(aBookableItemsParam.getStaffIds() != null ) {
            StringBuilder stringBuilder = new StringBuilder();
            for( Long id : aBookableItemsParam.getStaffIds()) {
                stringBuilder.append(("<long>\n" +
                "{StaffID}\n" +
                "</long>\n").replace("{StaffID}", id.toString()));
            }
            pValuesMap.put("{OptionalStaffIDs}", "<StaffIDs>{StaffIDs}</StaffIDs>\n".replace("{StaffIDs}", stringBuilder.toString()));
        }
         addSiteAndLocation(pValuesMap, aLocationSite);
        return replacePlaceholders(xmlBodyTemplate, pValuesMap);
    }

    /**
     * Carries a single class schedule id and a date range. getClassSchedules needs all three to be
     * non-null.
     */
    public static class ClassSchedulesParam {

        public ClassSchedulesParam(Integer aClassScheduleId, Date aStartDate, Date aEndDate) {
            classScheduleId = aClassScheduleId;
            startDate = aStartDate;
            endDate = aEndDate;
        }

        public Integer getClassScheduleId() {
            return classScheduleId;
        }

        public Date getStartDate() {
            return startDate;
        }

        public Date getEndDate() {
            return endDate;
        }

        private final Integer classScheduleId;
        private final Date startDate;
        private final Date endDate;
    }

    /**
     * Builds a GetClassSchedules request for one schedule id between two dates, formatted as
     * yyyy-MM-dd. This template has no location placeholder, so only the site id is used.
     */
    public static String getClassSchedules(LocationSite aLocationSite, ClassSchedulesParam aClassSchedulesParam) {
        String xmlBodyTemplate = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns=\"http://clients.mindbodyonline.com/api/0_5\">\n"
                + "	<soapenv:Header/>\n"
                + "	<soapenv:Body>\n"
                + "		<GetClassSchedules xmlns=\"http://clients.mindbodyonline.com/api/0_5\">\n"
                + "			<Request>\n"
                + "				<SourceCredentials>\n"
                + "					<SiteIDs>\n"
                + "						<int>{SiteID}</int>\n"
                + "					</SiteIDs>\n"
                + "				</SourceCredentials>\n"
                + "				<XMLDetail>Full</XMLDetail>\n"
                + "				<StartDate>{StartDateTime}</StartDate>\n"
                + "				<EndDate>{EndDateTime}</EndDate>\n"
                + "				<ClassScheduleIDs><int>{ClassScheduleID}</int></ClassScheduleIDs>\n"
                + "			</Request>\n"
                + "		</GetClassSchedules>\n"
                + "	</soapenv:Body>\n"
                + "</soapenv:Envelope>";

        Map<String, String> pValuesMap = new HashMap<String, String>();
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        pValuesMap.put("{StartDateTime}", dateFormat.format(aClassSchedulesParam.getStartDate()));
        pValuesMap.put("{EndDateTime}", dateFormat.format(aClassSchedulesParam.getEndDate()));
        pValuesMap.put("{ClassScheduleID}", aClassSchedulesParam.getClassScheduleId().toString());
        addSiteAndLocation(pValuesMap, aLocationSite);
        return replacePlaceholders(xmlBodyTemplate, pValuesMap);
    }

    /**
     * Carries the filters for getClasses. Every filter except the dates and the hide-canceled flag
     * is optional, and locationIncluded decides whether the site's location restricts the result.
     */
    public static class ClassesParam {

        private final Integer classDescriptionId;
        private final Integer classId;
        private final boolean locationIncluded;
        private final Date startDate;
        private final Date endDate;
        private final String programIds;
        private final boolean hideCanceled;

        /**
         * The short form sets no class id and no program ids, and always includes the site
         * location.
         */
        public ClassesParam(Integer aClassDescriptionId, Date aStartDate, Date aEndDate, boolean aHideCanceled) {
            this(aClassDescriptionId, null, true /*locationIncluded*/, aStartDate, aEndDate, null, aHideCanceled);
        }

        public Integer getClassDescriptionId() {
            return classDescriptionId;
        }

        public Integer getClassId() {
            return classId;
        }

        public Date getEndDate() {
            return endDate;
        }

        public String getProgramIds() {
            return programIds;
        }

        public Date getStartDate() {
            return startDate;
        }

        public boolean isHideCanceled() {
            return hideCanceled;
        }

        public boolean isLocationIncluded() {
            return locationIncluded;
        }

        public ClassesParam(Integer aClassDescriptionId, Integer aClassId, boolean aLocationIncluded, Date aStartDate, Date aEndDate, String aProgramIds, boolean aHideCanceled) {
            classDescriptionId = aClassDescriptionId;
            classId = aClassId;
            locationIncluded = aLocationIncluded;
            startDate = aStartDate;
            endDate = aEndDate;
            programIds = aProgramIds;
            hideCanceled = aHideCanceled;
        }
    }

    /**
     * Builds a GetClasses request whose optional ClassDescriptionIDs, LocationIDs, ClassIDs and
     * ProgramIDs blocks appear only when their inputs are set. The request always asks for the
     * Classes.Resource field.
     */
    public static String getClasses(LocationSite aLocationSite, ClassesParam aParam) {
        String PXmlBodyTemplate = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns=\"http://clients.mindbodyonline.com/api/0_5\">\n" +
                "<soapenv:Header/>\n" +
                "<soapenv:Body>\n" +
                "	<GetClasses>\n" +
                "		<Request>\n" +
                "				<SourceCredentials>\n" +
                "					<SiteIDs>\n" +
                "						<int>{SiteID}</int>\n" +
                "					</SiteIDs>\n" +
                "				</SourceCredentials>\n" +
                "{OptionalClassDescriptionsIDs}" +
                "{OptionalLocationIDs}" +
                "{OptionalClassID}" +
                "{OptionalProgramIDS}" +
                "			<XMLDetail>{XmlDetail}</XMLDetail>\n" +
                "			<StartDateTime>{StartDateTime}</StartDateTime>\n" +
                "			<EndDateTime>{EndDateTime}</EndDateTime>\n" +
                "			<HideCanceledClasses>{HideCancel}</HideCanceledClasses>\n" +
                "			<Fields>" +
                "				<string>Classes.Resource</string>" +
                "			</Fields>" +
                "		</Request>\n" +
                "	</GetClasses>\n" +
                "</soapenv:Body>\n" +
                "</soapenv:Envelope>";


        Map<String, String> PValuesMap = new HashMap<String, String>();
        String PHideCancel = Boolean.toString(aParam.isHideCanceled());
        Integer pClassDescriptionId = aParam.getClassDescriptionId();
        Integer pClassId = aParam.getClassId();

        String PXmlDetail;
        String pOptionalProgramIds = "";
        String pOptionalClassDescriptionsIds;
        String pOptionalClassId;
        // A class description id changes the detail level as well as the filter. Without one, Full
        // detail is requested and no description block is added. With one, Basic detail is
        // requested together with a ClassDescriptionIDs block.
        if (pClassDescriptionId == null) {
            PXmlDetail = "Full";
            pOptionalClassDescriptionsIds = "";

        } else {
            pOptionalClassDescriptionsIds = "<ClassDescriptionIDs>\n" +
                    "<int>{DescriptionID}</int>\n" +
                    "</ClassDescriptionIDs>\n";
            pOptionalClassDescriptionsIds = pOptionalClassDescriptionsIds.replace("{DescriptionID}", pClassDescriptionId.toString());
            PXmlDetail = "Basic";
        }

        // Program ids arrive as one comma-separated string, and each piece is trimmed. For
        // example, " 1, 2" becomes "<int>1</int>\n<int>2</int>\n" inside ProgramIDs.
        if (aParam.getProgramIds() != null) {
            StringBuilder pProgramIdBuilder = new StringBuilder();

            for (String PProgramId : aParam.getProgramIds().split(","))

                pProgramIdBuilder.append("<int>").append(PProgramId.trim()).append("</int>\n");
            pOptionalProgramIds = "<ProgramIDs>{ProgramIDs}</ProgramIDs>\n";
            pOptionalProgramIds = pOptionalProgramIds.replace("{ProgramIDs}", pProgramIdBuilder.toString());
        }

        if (pClassId != null) {
            String pFormatClassId = "<ClassIDs>\n" +
                    "<int>{ClassID}</int>\n" +
                    "</ClassIDs>\n";
            pOptionalClassId = pFormatClassId.replace("{ClassID}", pClassId.toString());
        } else {
            pOptionalClassId = "";
        }
        PValuesMap.put("{XmlDetail}", PXmlDetail);
        PValuesMap.put("{OptionalClassDescriptionsIDs}", pOptionalClassDescriptionsIds);
        PValuesMap.put("{OptionalProgramIDS}", pOptionalProgramIds);
        PValuesMap.put("{OptionalClassID}", pOptionalClassId);
        PValuesMap.put("{HideCancel}", PHideCancel);
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        // A missing date maps to null. replacePlaceholders then logs that placeholder and removes
        // it, leaving an empty date element.
        PValuesMap.put("{StartDateTime}", aParam.getStartDate() != null ? dateFormat.format(aParam.getStartDate()) : null);
        PValuesMap.put("{EndDateTime}", aParam.getEndDate() != null ? dateFormat.format(aParam.getEndDate()) : null);
        // The flag lets a caller ask for classes across the whole site even when the LocationSite
        // carries a location id.
        addSiteAndOptionalLocation(PValuesMap, aLocationSite, aParam.isLocationIncluded());
        return replacePlaceholders(PXmlBodyTemplate, PValuesMap);
    }

    /**
     * Prepare and get soap message for Get Client Account Balances.
     *
     * @param aLocationSite {@link LocationSite} containing data related to site for currently selected location
     * @return soap xml String for Get Client Account Balances
     */
    public static String getClientAccountBalances(LocationSite aLocationSite) {
        String xmlBodyTemplate = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns=\"http://clients.mindbodyonline.com/api/0_5\">\n"
                + "	<soapenv:Header/>\n"
                + "	<soapenv:Body>\n"
                + "		<GetClientAccountBalances xmlns=\"http://clients.mindbodyonline.com/api/0_5\">\n"
                + "			<Request>\n"
                + "				<SourceCredentials>\n"
                + "					<SiteIDs>\n"
                + "						<int>{SiteID}</int>\n"
                + "					</SiteIDs>\n"
                + "				</SourceCredentials>\n"
                + "				<XMLDetail>Full</XMLDetail>\n"
                + "			</Request>\n"
                + "		</GetClientAccountBalances>\n"
                + "	</soapenv:Body>\n"
                + "</soapenv:Envelope>";

        Map<String, String> pValuesMap = new HashMap<String, String>();
        // This template uses only {SiteID}, so the location entry added here is never read.
        addSiteAndLocation(pValuesMap, aLocationSite);
        return replacePlaceholders(xmlBodyTemplate, pValuesMap);
    }

    /**
     * Carries the date range for getClientSchedule. Both dates must be non-null.
     */
    public static class ClientScheduleParam {

        public Date getStartDate() {
            return startDate;
        }

        public Date getEndDate() {
            return endDate;
        }

        private final Date startDate;
        private final Date endDate;

        public ClientScheduleParam(Date aStartDate, Date aEndDate) {
            startDate = aStartDate;
            endDate = aEndDate;
        }
    }

    /**
     * Builds a GetClientReferralTypes request for the site. Unlike some builders, its template
     * starts with an XML declaration.
     */
    public static String getClientReferralTypes(LocationSite aLocationSite) {
        String xmlBodyTemplate = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n"
                + "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n"
                + "	<soap:Body>\n"
                + "		<GetClientReferralTypes xmlns=\"http://clients.mindbodyonline.com/api/0_5\">\n"
                + "			<Request>\n"
                + "				<SourceCredentials>\n"
                + "					<SiteIDs>\n"
                + "						<int>{SiteID}</int>\n"
                + "					</SiteIDs>\n"
                + "				</SourceCredentials>\n"
                + "				<XMLDetail>Full</XMLDetail>\n"
                + "			</Request>\n"
                + "		</GetClientReferralTypes>\n"
                + "	</soap:Body>\n"
                + "</soap:Envelope>";

        Map<String, String> pValuesMap = new HashMap<String, String>();
        addSiteAndLocation(pValuesMap, aLocationSite);
        return replacePlaceholders(xmlBodyTemplate, pValuesMap);
    }

    /**
     * Builds a GetClientSchedule request over a date range, with dates sent as yyyy-MM-dd.
     */
    public static String getClientSchedule(LocationSite aLocationSite, ClientScheduleParam aClientScheduleParam) {
        String xmlBodyTemplate = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns=\"http://clients.mindbodyonline.com/api/0_5\">\n"
                + "	<soapenv:Header/>\n"
                + "	<soapenv:Body>\n"
                + "		<GetClientSchedule xmlns=\"http://clients.mindbodyonline.com/api/0_5\">\n"
                + "			<Request>\n"
                + "				<SourceCredentials>\n"
                + "					<SiteIDs>\n"
                + "						<int>{SiteID}</int>\n"
                + "					</SiteIDs>\n"
                + "				</SourceCredentials>\n"
                + "				<XMLDetail>Full</XMLDetail>\n"
                + "				<StartDate>{StartDateTime}</StartDate>\n"
                + "				<EndDate>{EndDateTime}</EndDate>\n"
                + "			</Request>\n"
                + "		</GetClientSchedule>\n"
                + "	</soapenv:Body>\n"
                + "</soapenv:Envelope>";

        Map<String, String> pValuesMap = new HashMap<String, String>();
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        pValuesMap.put("{StartDateTime}", dateFormat.format(aClientScheduleParam.getStartDate()));
        pValuesMap.put("{EndDateTime}", dateFormat.format(aClientScheduleParam.getEndDate()));
        addSiteAndLocation(pValuesMap, aLocationSite);
        return replacePlaceholders(xmlBodyTemplate, pValuesMap);
    }

    /**
     * Carries a flag for requesting card fields and an optional site id. When the site id is set,
     * it replaces the LocationSite's site id in getClients.
     */
    public static class ClientsParam {

        private final boolean includeClientCreditCard;

        public String getSiteId3() {
            return siteId;
        }

        private final String siteId;

        public boolean isIncludeClientCreditCard() {
            return includeClientCreditCard;
        }
        public ClientsParam(boolean aIncludeClientCreditCard, String aSiteId) {
            includeClientCreditCard = aIncludeClientCreditCard;
            siteId = aSiteId;
        }
    }

    /**
     * Builds a GetClients request that always asks for Client.Inactive. It adds the
     * ClientCreditCard field only on request, and can target a site other than the passed one.
     */
    public static String getClients(LocationSite aLocationSite, ClientsParam aParam) {
        String xmlBodyTemplate = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns=\"http://clients.mindbodyonline.com/api/0_5\">\n"
                + "	<soapenv:Header/>\n"
                + "	<soapenv:Body>\n"
                + "		<GetClients xmlns=\"http://clients.mindbodyonline.com/api/0_5\">\n"
                + "			<Request>\n"
                + "				<SourceCredentials>\n"
                + "					<SiteIDs>\n"
                + "						<int>{SiteID}</int>\n"
                + "					</SiteIDs>\n"
                + "				</SourceCredentials>\n"
                + "				<XMLDetail>Full</XMLDetail>\n"
                + "				<Fields><string>Client.Inactive</string></Fields>\n"
                + "{Clients.ClientCreditCard}"
                + "			</Request>\n"
                + "		</GetClients>\n"
                + "	</soapenv:Body>\n"
                + "</soapenv:Envelope>";

        String pClientCreditCardFormat = "				<Fields>\n"
                + "					<string>Clients.ClientCreditCard</string>\n"
                + "				</Fields>\n";

        Map<String, String> pValuesMap = new HashMap<String, String>();

        // The three values are read once here and captured by the anonymous LocationSite. The
        // parameter's site id wins when non-null, and the original site id is used otherwise.
        String siteId = aParam.getSiteId3();
        String locationId = aLocationSite.getLocationId();
        String defaultSiteId = aLocationSite.getSiteId();
        LocationSite site = new LocationSite() {
            @Override
            public String getSiteId() {
                return siteId != null ? siteId : defaultSiteId;
            }

            @Override
            public String getLocationId() {
                return locationId;
            }
        };

        // When card fields are not requested, an empty string is mapped so the placeholder
        // vanishes without a log line. The dot in the key is matched by the placeholder pattern.
        pValuesMap.put("{Clients.ClientCreditCard}", aParam.isIncludeClientCreditCard() ? pClientCreditCardFormat : "");

        // The location id is passed along, but this template has no location placeholder, so it
        // has no effect on the request.
        addSiteAndLocation(pValuesMap, site);
        return replacePlaceholders(xmlBodyTemplate, pValuesMap);
    }

    /**
     * Carries the start date and an optional comma-separated program id list for getEnrollments.
     * No end date is held here.
     */
    public static class EnrollmentsParam {

        public EnrollmentsParam(Date aStartDate, String aProgramIds) {
            startDate = aStartDate;
            programIds = aProgramIds;
        }

        public Date getStartDate() {
            return startDate;
        }

        public String getProgramIds() {
            return programIds;
        }

        private final Date startDate;
        private final String programIds;
    }

    /**
     * Builds a GetEnrollments request covering one year from the given start date, with optional
     * location and program filters.
     */
    public static String getEnrollments(LocationSite aLocationSite, EnrollmentsParam aEnrollmentParam) {
        String xmlBodyTemplate = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\">\n"
                + "	<soapenv:Header/>\n"
                + "	<soapenv:Body>\n"
                + "		<GetEnrollments xmlns=\"http://clients.mindbodyonline.com/api/0_5\">\n"
                + "			<Request>\n"
                + "				<SourceCredentials>\n"
                + "					<SiteIDs>\n"
                + "						<int>{SiteID}</int>\n"
                + "					</SiteIDs>\n"
                + "				</SourceCredentials>\n"
                + "				<XMLDetail>Full</XMLDetail>\n"
                + "{OptionalLocationIDs}"
                + "				<StartDate>{StartDateTime}</StartDate>\n"
                + "				<EndDate>{EndDateTime}</EndDate>\n"
                + "{OptionalProgramIDS}"
                + "			</Request>\n"
                + "		</GetEnrollments>\n"
                + "	</soapenv:Body>\n"
                + "</soapenv:Envelope>";

        Map<String, String> pValuesMap = new HashMap<String, String>();
        DateFormat pFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

        // The end date is the start date plus one calendar year, in the default time zone.
        // Calendar clamps a leap-day start to the last day of February in the following year. The
        // start date must be non-null.
        Calendar endDate = Calendar.getInstance();
        endDate.setTime(aEnrollmentParam.startDate);
        endDate.add(Calendar.YEAR, 1);

        pValuesMap.put("{StartDateTime}", pFormat.format(aEnrollmentParam.getStartDate()));
        pValuesMap.put("{EndDateTime}", pFormat.format(endDate.getTime()));
        String pOptionalProgramIds = "";
        // Unlike getClasses, an empty program string also skips the block. The pieces are trimmed
        // in the same way, so "3, 5" gives two int elements.
        if (aEnrollmentParam.getProgramIds() != null && !aEnrollmentParam.getProgramIds().isEmpty()) {
            StringBuilder pProgramIdsBuilder = new StringBuilder();
            for (String pProgramId : aEnrollmentParam.getProgramIds().split(","))
                pProgramIdsBuilder.append("<int>").append(pProgramId.trim()).append("</int>\n");
            pOptionalProgramIds = "<ProgramIDs>{ProgramIDs}</ProgramIDs>\n";
            pOptionalProgramIds = pOptionalProgramIds.replace("{ProgramIDs}", pProgramIdsBuilder.toString());
        }
        pValuesMap.put("{OptionalProgramIDS}", pOptionalProgramIds);
        addSiteAndLocation(pValuesMap, aLocationSite);
        return replacePlaceholders(xmlBodyTemplate, pValuesMap);
    }

    /**
     * Prepare and get soap message for Get Required Client Fields.
     *
     * @param aLocationSite {@link LocationSite} containing data related to site for currently selected location
     * @return soap xml String for GetRequiredClientFields
     */
    public static String getRequiredClientFields(LocationSite aLocationSite) {
        String xmlBodyTemplate = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n"
                + "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" "
                + "xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n"
                + "	<soap:Body>\n"
                + "		<GetRequiredClientFields xmlns=\"http://clients.mindbodyonline.com/api/0_5\">\n"
                + "			<Request>\n"
                + "				<SourceCredentials>\n"
                + "					<SiteIDs>\n"
                + "						<int>{SiteID}</int>\n"
                + "					</SiteIDs>\n"
                + "				</SourceCredentials>\n"
                + "				<XMLDetail>Full</XMLDetail>\n"
                + "			</Request>\n"
                + "		</GetRequiredClientFields>\n"
                + "	</soap:Body>\n"
                + "</soap:Envelope>";

        Map<String, String> pValuesMap = new HashMap<String, String>();
        addSiteAndLocation(pValuesMap, aLocationSite);
        return replacePlaceholders(xmlBodyTemplate, pValuesMap);
    }

    /**
     * Prepare and get soap message for Get Sql Settings.
     *
     * @param aLocationSite {@link LocationSite} containing data related to site for currently selected location
     * @return soap xml String for GetSqlSettings
     */
    public static String getSqlSettings(LocationSite aLocationSite) {
        String xmlBodyTemplate = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n"
                + "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n"
                + "<soap:Body>\n"
                + "	<FunctionDataXml xmlns=\"http://clients.mindbodyonline.com/api/0_5\">\n"
                + "		<Request>\n"
                + "				<SourceCredentials>\n"
                + "					<SiteIDs>\n"
                + "						<int>{SiteID}</int>\n"
                + "					</SiteIDs>\n"
                + "				</SourceCredentials>\n"
                + "			<XMLDetail>Full</XMLDetail>\n"
                + "			<FunctionName>{FunctionName}</FunctionName>\n"
                + "			{FunctionParams}"
                + "		</Request>\n"
                + "	</FunctionDataXml>\n"
                + "</soap:Body>\n"
                + "</soap:Envelope>";

        Map<String, String> pValuesMap = new HashMap<String, String>();

        String locationId = aLocationSite.getLocationId();
        String pFunctionParamFormat = "<FunctionParams>\n" +
                "{FunctionParam}" +
                "</FunctionParams>\n";
        String pFunctionParamValue = "";
        // @LocationID is added whenever a non-empty location id exists, even "0", which the
        // LocationIDs block would reject. With no location id, the request still carries an empty
        // FunctionParams element.
        if (locationId != null && !"".equals(locationId))
            pFunctionParamValue += functionParam("@LocationID", locationId, "int");
        pValuesMap.put("{FunctionParams}", pFunctionParamFormat.replace("{FunctionParam}", pFunctionParamValue));
        // The request calls this named data function through FunctionDataXml instead of a
        // dedicated operation.
        pValuesMap.put("{FunctionName}", "FitnessMobile_getSQLSettings");

        addSiteAndLocation(pValuesMap, aLocationSite);
        return replacePlaceholders(xmlBodyTemplate, pValuesMap);
    }

    /**
     * Prepare and get soap message for Get Locations.
     *
     * @param aLocationSite {@link LocationSite} containing data related to site for currently selected location
     * @return soap xml String for GetLocations
     */
    public static String getLocations(LocationSite aLocationSite) {
        String xmlBodyTemplate = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns=\"http://clients.mindbodyonline.com/api/0_5\">\n"
                + "	<soapenv:Header/>\n"
                + "	<soapenv:Body>\n"
                + "		<GetLocations xmlns=\"http://clients.mindbodyonline.com/api/0_5\">\n"
                + "			<Request>\n"
                + "				<SourceCredentials>\n"
                + "					<SiteIDs>\n"
                + "						<int>{SiteID}</int>\n"
                + "					</SiteIDs>\n"
                + "				</SourceCredentials>\n"
                + "				<XMLDetail>Full</XMLDetail>\n"
                + "			</Request>\n"
                + "		</GetLocations>\n"
                + "	</soapenv:Body>\n"
                + "</soapenv:Envelope>";

        Map<String, String> pValuesMap = new HashMap<String, String>();
        addSiteAndLocation(pValuesMap, aLocationSite);
        return replacePlaceholders(xmlBodyTemplate, pValuesMap);
    }

    public static String getServicesForClient(LocationSite aLocationSite, ClientServicesParam aParam) {
        String xmlBodyTemplate = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n"
                + "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" "
                + "xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n"
                + "<soap:Body>\n"
                + "	<FunctionDataXml xmlns=\"http://clients.mindbodyonline.com/api/0_5\">\n"
                + "		<Request>\n"
                + "				<SourceCredentials>\n"
                + "					<SiteIDs>\n"
                + "						<int>{SiteID}</int>\n"
                + "					</SiteIDs>\n"
                + "				</SourceCredentials>\n"
                + "			<XMLDetail>Full</XMLDetail>\n"
                + "			<FunctionName>{FunctionName}</FunctionName>\n"
                + "			{FunctionParams}"
                + "		</Request>\n"
                + "	</FunctionDataXml>\n"
                + "</soap:Body>\n"
                + "</soap:Envelope>";
        // Sends a single string-typed @ClientRSSID parameter to the named data function. The
        // private field is reachable here because it belongs to a nested class of this class. It
        // must be non-null because of functionParam.
        Map<String, String> pValuesMap = new HashMap<String, String>();
        String pFunctionParamFormat = "<FunctionParams>\n" +
                "{FunctionParam}" +
                "</FunctionParams>\n";
        pValuesMap.put("{FunctionParams}", pFunctionParamFormat.replace("{FunctionParam}",
                functionParam("@ClientRSSID", aParam.clientRssId, "string")));
        pValuesMap.put("{FunctionName}", "FitnessMobile_getSQLServicesForClient");
        addSiteAndLocation(pValuesMap, aLocationSite);
        return replacePlaceholders(xmlBodyTemplate, pValuesMap);
    }


    /**
     * Carries the booking option inputs for getServices. A classScheduleId of zero or less means
     * no schedule, and programIds holds already-split ids.
     */
    public static class ServicesParam {
        private final Integer classId;
        private final String[] programIds;
        private final Appointment appointment;
        private final int classScheduleId;

        public ServicesParam(Integer aClassId, String[] aProgramIdsSeparatedByComma, Appointment aAppointment, int aClassScheduleId) {
            classId = aClassId;
            programIds = aProgramIdsSeparatedByComma;
            appointment = aAppointment;
            classScheduleId =  aClassScheduleId;
        }

        public Appointment getAppointment() {
            return appointment;
        }

        public Integer getClassId() {
            return classId;
        }

        public int getClassScheduleId() {
            return classScheduleId;
        }

        public String[] getProgramIds() {
            return programIds;
        }
    }


    /**
     * Builds a GetServices request for services sold online. At most one booking option (class,
     * appointment session type, or class schedule) is sent, along with optional staff, program and
     * location filters.
     */
    public static String getServices(LocationSite aLocationSite, ServicesParam aServicesParam) {
        String xmlBodyTemplate = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n"
                + "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n"
                + "	<soap:Body>\n"
                + "		<GetServices xmlns=\"http://clients.mindbodyonline.com/api/0_5\">\n"
                + "			<Request>\n"
                + "				<SourceCredentials>\n"
                + "					<SiteIDs>\n"
                + "						<int>{SiteID}</int>\n"
                + "					</SiteIDs>\n"
                + "				</SourceCredentials>\n"
                + "{OptionalLocationID}"
                + "				<SellOnline>true</SellOnline>\n"
                + "				<HideRelatedPrograms>{HideRelatedPrograms}</HideRelatedPrograms>\n"
                + "				<XMLDetail>Full</XMLDetail>\n"
                + "{OptionalBookingOptions}"
                + "{OptionalProgramIDS}"
                + "{OptionalStaffID}"
                + "			</Request>\n"
                + "		</GetServices>\n"
                + "	</soap:Body>\n"
                + "</soap:Envelope>";
        Map<String, String> pValuesMap = new HashMap<String, String>();

        Integer classId = aServicesParam.getClassId();
        String bookingOptionMembersFormat = "";
        String pStaffId = "";

        // A class id yields a ClassID element. The appointment and schedule checks below can
        // replace it.
        if (classId != null) {
            String pBookingOptionClassesFormat = "<ClassID>\n" +
                    "{ClassIDs}\n" +
                    "</ClassID>\n";
            bookingOptionMembersFormat += pBookingOptionClassesFormat.replace("{ClassIDs}", "" +
                    classId);
        }

        final Appointment pAppointment = aServicesParam.getAppointment();
        // The appointment's session type replaces any class option, because the value is assigned,
        // not appended. The appointment must have a non-null session type. A staff id is added
        // separately whenever the appointment's staff has one.
        if (pAppointment != null) {
            String PBookingOptionAppointmentFormat = "<SessionTypeIDs><int>{SessionTypeIDs}</int></SessionTypeIDs>\n";
            bookingOptionMembersFormat = PBookingOptionAppointmentFormat.replace("{SessionTypeIDs}", ""
                    + pAppointment.getSessionType().getId());
            if (pAppointment.getStaff() != null && pAppointment.getStaff().getId() != null) {
                String pStaffIdFormat = "<StaffID>{StaffID}</StaffID>\n";
                pStaffId = pStaffIdFormat.replace("{StaffID}", pAppointment.getStaff().getId().toString());
            }
        }

        // A positive class schedule id replaces whichever option came before. The resulting
        // precedence is schedule, then appointment, then class, while any staff id from the
        // appointment is kept.
        if (aServicesParam.getClassScheduleId() > 0) {
            String pClassScheduleIdFormat = "<ClassScheduleID>{ClassScheduleID}</ClassScheduleID>\n";
            bookingOptionMembersFormat = pClassScheduleIdFormat.replace("{ClassScheduleID}", "" + aServicesParam.getClassScheduleId());
        }

        // Calling this before the other puts is harmless because all the keys differ. Only
        // {SiteID} is used, since this template's location placeholder is the singular one filled
        // below.
        addSiteAndLocation(pValuesMap, aLocationSite);
        String optionalProgramIds = "";
        // An array whose first element is "" counts as no program ids, as produced by splitting an
        // empty string. The ids are written untrimmed.
        if (aServicesParam.getProgramIds() != null && aServicesParam.getProgramIds().length > 0 && !"".equals(aServicesParam.getProgramIds()[0])) {
            StringBuilder pProgramIdBuilder = new StringBuilder();
            for (String PProgramId : aServicesParam.getProgramIds())
                pProgramIdBuilder.append("<int>").append(PProgramId).append("</int>\n");
            optionalProgramIds = "<ProgramIDs>{ProgramIDs}</ProgramIDs>\n";
            optionalProgramIds = optionalProgramIds.replace("{ProgramIDs}", pProgramIdBuilder.toString());
        }
        pValuesMap.put("{OptionalBookingOptions}", bookingOptionMembersFormat);
        pValuesMap.put("{OptionalStaffID}", pStaffId);
        pValuesMap.put("{OptionalProgramIDS}", optionalProgramIds);
        // Related programs are hidden exactly when no booking option was chosen, that is, when the
        // option text is still empty.
        pValuesMap.put("{HideRelatedPrograms}", String.valueOf("".equals(bookingOptionMembersFormat)));
        // The singular LocationID element is added for any non-empty location id, including "0".
        String locationId = aLocationSite.getLocationId();
        String formatLocationIds = locationId == null || "".equals(locationId) ? "" :
                "<LocationID>{LocationID}</LocationID>\n".replace("{LocationID}", locationId);
        pValuesMap.put("{OptionalLocationID}", formatLocationIds);
        return replacePlaceholders(xmlBodyTemplate, pValuesMap);
    }

    /**
     * Carries the start date and the staff filter names for getStaff. When filters are given,
     * "StaffViewable" is always added as the last one.
     */
    public static class StaffParam {

        private Date startDate;
        private String[] staffFilters;

        public StaffParam(Date aDate, String[] aStaffFilters) {
            startDate = aDate;
            if (aStaffFilters != null) {
                // A new array one element longer keeps the caller's array unchanged. ["A"] becomes
                // ["A", "StaffViewable"]. With null filters the field stays null, and getStaff
                // omits the Filters element.
                String[] pFilters = new String[aStaffFilters.length + 1];
                System.arraycopy(aStaffFilters, 0, pFilters, 0, aStaffFilters.length);
                pFilters[aStaffFilters.length] = "StaffViewable";
                staffFilters = pFilters;
            }
        }

        public String[] getStaffFilters() {
            return staffFilters;
        }

        public Date getStartDate() {
            return startDate;
        }
    }

    /**
     * Builds a GetStaff request for a start date, with optional staff filters and an optional
     * single location id.
     */
    public static String getStaff(LocationSite aLocationSite, StaffParam aParam) {
        String xmlBodyTemplate = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns=\"http://clients.mindbodyonline.com/api/0_5\">\n"
                + "	<soapenv:Header/>\n"
                + "	<soapenv:Body>\n"
                + "		<GetStaff xmlns=\"http://clients.mindbodyonline.com/api/0_5\">\n"
                + "			<Request>\n"
                + "				<SourceCredentials>\n"
                + "					<SiteIDs>\n"
                + "						<int>{SiteID}</int>\n"
                + "					</SiteIDs>\n"
                + "				</SourceCredentials>\n"
                + "				<XMLDetail>Full</XMLDetail>\n"
                + "{StaffFilters}"
                + "{OptionalLocationID}"
                + "				<StartDateTime>{StartDateTime}</StartDateTime>\n"
                + "			</Request>\n"
                + "		</GetStaff>\n"
                + "	</soapenv:Body>\n"
                + "</soapenv:Envelope>";

        Map<String, String> pValuesMap = new HashMap<String, String>();

        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        pValuesMap.put("{StartDateTime}", dateFormat.format(aParam.getStartDate()));
        // Each filter becomes its own StaffFilter line, and the template's single sample line is
        // then replaced by that list. Filter names are not escaped, so they must not contain XML
        // markup.
        if (aParam.getStaffFilters() != null) {
            String pStaffFilterFormat = "<Filters>\n" +
                    "<StaffFilter>{StaffFilter}</StaffFilter>\n" +
                    "</Filters>\n";
            StringBuilder pStaffFilters = new StringBuilder();
            for (String pFilter : aParam.getStaffFilters()) {
                String pFilterFormat = "<StaffFilter>{StaffFilter}</StaffFilter>\n";

                pStaffFilters.append(pFilterFormat.replace("{StaffFilter}", pFilter));
            }
            pStaffFilterFormat = pStaffFilterFormat.replace("<StaffFilter>{StaffFilter}</StaffFilter>\n", pStaffFilters.toString());
            pValuesMap.put("{StaffFilters}", pStaffFilterFormat);
        }
        String locationId = aLocationSite.getLocationId();
        String formatLocationIds = locationId == null || "".equals(locationId) ? "" :
                "<LocationID>{LocationID}</LocationID>\n".replace("{LocationID}", locationId);
        pValuesMap.put("{OptionalLocationID}", formatLocationIds);
        // When the filters are null, {StaffFilters} has no entry, so replacePlaceholders logs it
        // and removes it.
        addSiteAndLocation(pValuesMap, aLocationSite);
        return replacePlaceholders(xmlBodyTemplate, pValuesMap);
    }

    /**
     * Holds a comma-separated session type id string. The no-argument constructor leaves it null,
     * which means no function parameters are sent.
     */
    public static class SessionTypeFilterParam {

        private String sessionTypeIds;

        public SessionTypeFilterParam() {
        }

        public String getSessionTypeIds() {
            return sessionTypeIds;
        }

        public SessionTypeFilterParam(String aSessionTypeIds) {
            sessionTypeIds = aSessionTypeIds;

        }
    }

    /**
     * Calls the named data function for filtered session types. Each comma-separated id is passed
     * as a numbered int parameter.
     */
    public static String getSessionTypesFiltered(LocationSite aLocationSite, SessionTypeFilterParam aSessionTypesParams) {
        String xmlBodyTemplate = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n"
                + "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" "
                + "xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n"
                + "<soap:Body>\n"
                + "	<FunctionDataXml xmlns=\"http://clients.mindbodyonline.com/api/0_5\">\n"
                + "		<Request>\n"
                + "				<SourceCredentials>\n"
                + "					<SiteIDs>\n"
                + "						<int>{SiteID}</int>\n"
                + "					</SiteIDs>\n"
                + "				</SourceCredentials>\n"
                + "			<XMLDetail>Full</XMLDetail>\n"
                + "			<FunctionName>{FunctionName}</FunctionName>\n"
                + "			{FunctionParams}"
                + "		</Request>\n"
                + "	</FunctionDataXml>\n"
                + "</soap:Body>\n"
                + "</soap:Envelope>";
        Map<String, String> pValuesMap = new HashMap<String, String>();
        // The empty default drops the FunctionParams element entirely when no ids are given.
        // getSqlSettings, by contrast, keeps an empty wrapper.
        pValuesMap.put("{FunctionParams}", "");
        pValuesMap.put("{FunctionName}", "FitnessMobile_GetSessionTypesFilteredID");
        if (aSessionTypesParams.getSessionTypeIds() != null
                && !aSessionTypesParams.getSessionTypeIds().isEmpty()) {
            String pFunctionParamFormat = "<FunctionParams>\n" +
                    "{FunctionParam}" +
                    "</FunctionParams>\n";
            StringBuilder PFunctionParamValue = new StringBuilder();
            // The parameter names follow the index of each piece: "5,7" gives @typegroup0 = 5 and
            // @typegroup1 = 7. Pieces are not trimmed, so "5, 7" sends " 7" as the second value.
            String[] PTypeGroups = aSessionTypesParams.getSessionTypeIds().split(",");
            for (int index = 0; index < PTypeGroups.length; index++)
                PFunctionParamValue.append(functionParam("@typegroup" + index, PTypeGroups[index], "int"));
            pFunctionParamFormat = pFunctionParamFormat.replace("{FunctionParam}", PFunctionParamValue.toString());
            pValuesMap.put("{FunctionParams}", pFunctionParamFormat);
        }
        addSiteAndLocation(pValuesMap, aLocationSite);
        return replacePlaceholders(xmlBodyTemplate, pValuesMap);
    }
    /**
     * Prepare and get soap message for Get Studio Billing Info Required.
     *
     * @param aLocationSite {@link LocationSite} containing data related to site for currently selected location
     * @return soap xml String for Get Studio Billing Info Required
     */
    public static String getStudioBillingInfoRequired(LocationSite aLocationSite) {
        String xmlBodyTemplate = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n"
                + "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" "
                + "xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n"
                + "<soap:Body>\n"
                + "	<FunctionDataXml xmlns=\"http://clients.mindbodyonline.com/api/0_5\">\n"
                + "		<Request>\n"
                + "				<SourceCredentials>\n"
                + "					<SiteIDs>\n"
                + "						<int>{SiteID}</int>\n"
                + "					</SiteIDs>\n"
                + "				</SourceCredentials>\n"
                + "			<XMLDetail>Full</XMLDetail>\n"
                + "			<FunctionName>{FunctionName}</FunctionName>\n"
                + "			{FunctionParams}"
                + "		</Request>\n"
                + "	</FunctionDataXml>\n"
                + "</soap:Body>\n"
                + "</soap:Envelope>";
        Map<String, String> pValuesMap = new HashMap<String, String>();
        String pFunctionParamFormat = "<FunctionParams>\n" +
                "{FunctionParam}" +
                "</FunctionParams>\n";
        String pFunctionParamValue = "";
        // No parameters are passed, so the request always carries an empty FunctionParams element.
        pValuesMap.put("{FunctionParams}", pFunctionParamFormat.replace("{FunctionParam}", pFunctionParamValue));
        pValuesMap.put("{FunctionName}", "FitnessMobile_getStudioBillingInfoRequired");
        addSiteAndLocation(pValuesMap, aLocationSite);
        return replacePlaceholders(xmlBodyTemplate, pValuesMap);
    }

    /**
     * Created lazily on the first call to getInstance, after which the same object is returned.
     * The private constructor prevents any other instance from being created.
     */
    public static class SharedInstance {
        private static SharedInstance instance = null;

        public static SharedInstance getInstance() {
            if (instance == null)
                instance = new SharedInstance();
            return instance;
        }

        private SharedInstance() {

        }


    }

    /**
     * Holds the client, which may be null, and the extra fields for addOrUpdateClients. The extra
     * fields map element names to raw text values, and getClientXml treats the ClientCreditCard
     * and HomeLocation keys specially.
     */
    public static class ClientParam {
        private final Client client;

        public Map<String, String> getExtraFields() {
            return extraFields;
        }

        private final Map<String, String> extraFields;

        public ClientParam(Client aClient, Map<String, String> aExtraFields) {
            client = aClient;
            extraFields = aExtraFields;
        }
    }
    public static class ClientServicesParam {
        private final String clientRssId;

        public ClientServicesParam(String aClientRssId) {
            clientRssId = aClientRssId;
        }
    }
    /**
     * Builds an UpdateClientVisits request that marks one visit as signed in, with Basic detail.
     * The visit id must be non-null.
     */
    public static String updateClientVisits(LocationSite aLocationSite, Long aVisitId) {
        String xmlBodyTemplate = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns=\"http://clients.mindbodyonline.com/api/0_5\">\n"
                + "	<soapenv:Header/>\n"
                + "	<soapenv:Body>\n"
                + "		<UpdateClientVisits>\n"
                + "			<Request>\n"
                + "				<SourceCredentials>\n"
                + "					<SiteIDs>\n"
                + "						<int>{SiteID}</int>\n"
                + "					</SiteIDs>\n"
                + "				</SourceCredentials>\n"
                + "				<XMLDetail>Basic</XMLDetail>\n"
                + "				<Visits>\n"
                + "					<Visit>\n"
                + "						<ID>{VisitID}</ID>\n"
                + "						<SignedIn>true</SignedIn>\n"
                + "					</Visit>\n"
                + "				</Visits>\n"
                + "			</Request>\n"
                + "		</UpdateClientVisits>\n"
                + "	</soapenv:Body>\n"
                + "</soapenv:Envelope>";

        Map<String, String> pValuesMap = new HashMap<String, String>();

        pValuesMap.put("{VisitID}", aVisitId.toString());
        addSiteAndLocation(pValuesMap, aLocationSite);
        return replacePlaceholders(xmlBodyTemplate, pValuesMap);
    }
    /**
     * Scans the template once and replaces each "{...}" token with its mapped value. A token with
     * no value, or with a null value, is logged and removed. Values are never scanned again, so
     * placeholders inside inserted fragments must already be filled.
     */
    private static String replacePlaceholders(String aSourceString, Map<String, String> aValuesMap) {
        // The reluctant quantifier matches the shortest brace-delimited run, so "{A}x{B}" yields
        // two tokens, not one spanning both. The braces are part of each map key.
        Pattern placeholderPattern = Pattern.compile("(\\{.+?\\})");
        Matcher matcher = placeholderPattern.matcher(aSourceString);
        StringBuffer buffer = new StringBuffer();
        while (matcher.find()) {
            String placeholder = matcher.group(1);
            String value = aValuesMap.get(placeholder);
            if (value != null) {
                // appendReplacement with an empty replacement copies the text before the match.
                // The value is then appended directly, so "$" or "\" in a value is not read as a
                // group reference.
                matcher.appendReplacement(buffer, "");
                buffer.append(value);
            } else {
                Logger.d("No replacement was found for placeholder = %1$s", placeholder);
                matcher.appendReplacement(buffer, "");
            }
        }
        // Copies the text after the last placeholder, which the loop does not write.
        matcher.appendTail(buffer);
        return buffer.toString();
    }
}
