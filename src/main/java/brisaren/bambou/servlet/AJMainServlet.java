package brisaren.bambou.servlet;

import brisaren.bambou.db.batiment.AJRelPoliceBatObjPropManager;
import brisaren.bambou.db.batiment.AJRelationPolice;
import brisaren.bambou.db.sinistre.AJSinistre;
import brisaren.bambou.db.subside.AJSubsides;
import brisaren.bambou.utils.urlstack.AJUrl;
import brisaren.bambou.utils.urlstack.AJUrlsStack;
import brisaren.framework.utils.params.FWParamString;
import brisaren.globall.api.BIApplication;
import brisaren.globall.api.BISession;
import brisaren.globall.api.BrisarenSystem;
import brisaren.globall.client.AJParams;
import brisaren.globall.db.BSession;
import brisaren.globall.db.BrisarenServer;
import brisaren.globall.util.JAUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.Base64;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.servlet.ServletException;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpUtils;

public class AJMainServlet extends HttpServlet {
    private java.util.Vector naviFiles = new java.util.Vector();

    /**
     * Constructeur : initialise la liste des pages qui possèdent une trame de navigation.
     */
    public AJMainServlet() {
        super();
        naviFiles = new java.util.Vector();
        naviFiles.addElement("atc.atc.de");
        naviFiles.addElement("batimentobjet.batiment.de");
        naviFiles.addElement("exemples.batiment.de");
        naviFiles.addElement("batimentobjet.batimentParcelle.de");
        naviFiles.addElement("parametres.codeSysteme.de");
        naviFiles.addElement("parametres.commune.de");
        naviFiles.addElement("estimation.estimation.de");
        naviFiles.addElement("dossier.historique.ca");
        naviFiles.addElement("batimentobjet.objet.de");
        naviFiles.addElement("batimentobjet.objetProvisoire.de");
        naviFiles.addElement("batimentobjet.parcellesQuotesParts.ca");
        naviFiles.addElement("dossier.phase.de");
        naviFiles.addElement("batimentobjet.police.de");
        naviFiles.addElement("batimentobjet.policeFacture.ca");
        naviFiles.addElement("batimentobjet.policeFactureDetail.ca");
        naviFiles.addElement("policefeu.policeFeu.de");
        naviFiles.addElement("policefeu.policeFeuTypeDossier.ca");
        naviFiles.addElement("batimentobjet.proprietaire.ca");
        naviFiles.addElement("sinistre.sinistre.de");
        naviFiles.addElement("sinistre.sinistreSeul.de");
        naviFiles.addElement("subside.subside.de");
        naviFiles.addElement("tiers.tiers.de");
        naviFiles.addElement("parametres.typeCode.de");
    }

    /**
     * _callApplicationViaCookie procédure qui appelle une application en utilisant les cookies comme moyen de
     * renseigner sur le pourquoi de l'appel de l'application appelée.
     * 
     * @see #_createCallbackUrl(HttpServletRequest, String)
     * @param request
     *            HttpServletRequest
     * @param response
     *            HttpServletResponse
     * @param targetApplicationId
     *            String l'id de l'application cible.
     * @exception ServletException
     * @exception IOException
     */
    protected void _callApplicationViaCookie(HttpServletRequest request, HttpServletResponse response,
            String targetApplicationId) throws ServletException, IOException {

        try {
            BSession currentSession = (BSession) request.getSession().getAttribute("objSession");

            Cookie cookie = new Cookie("sessionId", request.getSession().getId());
            cookie.setSecure(true);

            // 1. Mettre en place la nouvelle session pour l'application appelee
            BSession newSession = _createNewSession(request, targetApplicationId);

            // 2. préparer l'URL de callback place dans la nouvelle session pour
            // que l'application cible
            // puisse revenir vers l'application appelante.
            String callbackUrl = _createCallbackUrl(request, "COOKIE");

            // 3. Le cookie doit reperer à la fois la nouvelle session et l'url de callback

            // Exportation de la session et de la variable de callback vers un objet de type tableau de bytes.
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ObjectOutputStream output = new ObjectOutputStream(out);
            output.writeObject(newSession);
            output.writeObject(callbackUrl);
            output.flush();
            output.close();
            byte[] serialized = out.toByteArray();
            out.close();

            cookie.setValue(Base64.getEncoder().encodeToString(serialized));
            response.addCookie(cookie);

            // 4. Deplacement vers la page de depart de l'autre application.
            String targetUrl = _createTargetUrl(request, targetApplicationId, currentSession, currentSession.getId());
            response.setContentType("text/html");
            response.sendRedirect(targetUrl.toString());
        } catch (ServletException ex) {
            throw ex;
        } catch (IOException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new ServletException(ex);
        }
    }

    /**
     * _callApplicationViaHttp procédure qui appelle une autre application en utilisant HTTP pour cela il enregistre les
     * infos dans la session de l'application elle meme.
     * 
     * @see #_createCallbackUrl(HttpServletRequest, String)
     * @param request
     *            HttpServletRequest la requete
     * @param response
     *            HttpServletResponse la reponse, l'url en tete de la conversation.
     * @param targetApplicationId
     *            String l'id de l'application cible.
     * @exception ServletException
     * @exception IOException
     */
    protected void _callApplicationViaHttp(HttpServletRequest request, HttpServletResponse response,
            String targetApplicationId) throws ServletException, IOException {

        try {
            BSession currentSession = (BSession) request.getSession().getAttribute("objSession");

            // 1. Mettre en place la nouvelle session pour l'application appelee
            BSession newSession = _createNewSession(request, targetApplicationId);

            // 2. Préparer l'URL de callback place dans la nouvelle session pour
            // que l'application cible
            // puisse revenir vers l'application appelante.
            String callbackUrl = _createCallbackUrl(request, "HTTP");

            // 3. Sauvegarder le context courant de l'application (JAVA) et l'effacer.
            _saveContext(request);

            // 4. Positionner la nouvelle session de l'application appelee et l'url
            // de callback dans la session de l'application appelee.
            request.getSession().setAttribute("objSession", newSession);
            request.getSession().setAttribute("brisarenCallbackUrl", callbackUrl);

            // 5. Déplacement vers la page de départ de l'autre application.
            String targetUrl = _createTargetUrl(request, targetApplicationId, currentSession, currentSession.getId());
            response.setContentType("text/html");
            response.sendRedirect(targetUrl);
        } catch (Exception ex) {
            throw new ServletException(ex);
        }
    }

    /**
     * _callApplicationViaRmi procédure qui appelle une autre application en utilisant le rmi comme moyen d'exporter la
     * nouvelle session pour l'appel.
     * 
     * @see #_createCallbackUrl(HttpServletRequest, String)
     * @param request
     *            HttpServletRequest
     * @param response
     *            HttpServletResponse
     * @param targetApplicationId
     *            String l'id de l'application cible.
     * @exception ServletException
     * @exception IOException
     */
    protected void _callApplicationViaRmi(HttpServletRequest request, HttpServletResponse response,
            String targetApplicationId) throws ServletException, IOException {

        try {
            BSession currentSession = (BSession) request.getSession().getAttribute("objSession");

            // 1. Récupérer l'URL de Callback pour que l'autre application puisse
            // retourner ici
            String callbackUrl = _createCallbackUrl(request, "RMI");

            // 2. Sauvegarder le context courant de l'application (JAVA) et l'effacer.
            _saveContext(request);

            // 2.5 Mettre en place l'url de callback dans la session RMI.
            // 3. Suspendre la session RMI.
            BIApplication targetApplication = BrisarenSystem.getApplication(targetApplicationId);
            BISession rmiSession = currentSession;
            if (targetApplication != null) {
                rmiSession = targetApplication.newSession(rmiSession);
            }

            rmiSession.setAttribute("brisarenCallbackUrl", callbackUrl);
            rmiSession.setAttribute("brisarenTargetApplicationName", targetApplication.getId());
            String remoteServiceName = rmiSession.suspend();

            // 4. Déplacement vers la page de départ de l'autre application.
            String targetUrl = _createTargetUrl(request, targetApplicationId, currentSession, remoteServiceName);

            response.setContentType("text/html");
            response.sendRedirect(targetUrl);
        } catch (Exception ex) {
            throw new ServletException(ex);
        }
    }

    private String _createCallbackUrl(HttpServletRequest request, String callMethod) throws Exception {

        AJUrlsStack urlStack = (AJUrlsStack) request.getSession().getAttribute("filoBack");
        AJUrl previousUrlInfo = (AJUrl) urlStack.peek();

        StringBuffer callbackUrl = new StringBuffer();
        callbackUrl.append(HttpUtils.getRequestURL(request));
        callbackUrl.append("?");
        callbackUrl.append(previousUrlInfo.getParamsList());
        callbackUrl.append("&_callback=");
        callbackUrl.append(callMethod);

        return callbackUrl.toString();
    }

    private BSession _createNewSession(HttpServletRequest request, String targetApplicationId) throws Exception {
        BSession session = ((BSession) request.getSession().getAttribute("objSession"));
        BSession newSession = new BSession(targetApplicationId);

        return newSession;
    }

    /**
     * createTargetUrl recrée une URL à partir des informations donnée et pour une application cible.
     * 
     * @param request
     *            HttpServletRequest
     * @return java.lang.String
     * @exception java.lang.Exception
     *                L'exception de base de la méthode.
     */

    private String _createTargetUrl(HttpServletRequest request, String targetApplicationId, BSession currentSession,
            String serviceName) throws Exception {
        StringBuffer targetUrl = new StringBuffer();

        // recopie de l'url
        String targetServlet = BrisarenSystem.getApplication(targetApplicationId).getServletUrl();

        if (targetServlet.startsWith("/")) {
            targetServlet = targetServlet.substring(1);
        }

        targetUrl.append(targetServlet + "Root/" + currentSession.getIdLangueISO().toUpperCase() + "/homePage.jsp");

        // recopie des paramètres
        targetUrl.append("?");

        java.util.Enumeration paramsName = request.getParameterNames();
        boolean firstParameter = true;

        while (paramsName.hasMoreElements()) {
            String parameterName = (String) paramsName.nextElement();

            if (!parameterName.equals("_application")) {
                String parameterValue = request.getParameter(parameterName);

                // si ce sont des paramêtres relatifs à l'sinistre, subside ou
                // police on les place dans un idTiers
                if (parameterName.equals("idSinistre") || parameterName.equals("idSubside")
                        || parameterName.equals("idPolice")) {
                    parameterValue = _findIdTiers(parameterName, parameterValue, currentSession);
                    parameterName = "idTiers";
                }

                if (!firstParameter) {
                    targetUrl.append("&");
                } else {
                    firstParameter = false;
                }

                targetUrl.append(parameterName);
                targetUrl.append("=");
                targetUrl.append(parameterValue);
            }
        }

        // maj de la session qui suit
        if (serviceName != null) {
            if (!firstParameter) {
                targetUrl.append("&");
            }

            targetUrl.append("_brisarenSessionId=");
            targetUrl.append(serviceName);
        }

        return targetUrl.toString();
    }

    /**
     * _findIdTiers utilisé lors de la transition entre deux applications, à partir d'un idSinistre, IdSubside ou un
     * IdPolice on va rechercher l'id tiers associé.
     * 
     * @param idName
     *            String le nom de la variable
     * @param idValue
     *            String la valeur sous forme de String
     * @param currentSession
     *            BSession la session courante de l'application qui fait la demande
     * @return String l'id tiers
     * @exception Exception
     *                L'exception de base.
     */
    private String _findIdTiers(String idName, String idValue, brisaren.globall.db.BSession currentSession)
            throws Exception {
        String idTiers = "0";

        if (idName.equals("idSinistre")) {
            if (!JAUtil.isIntegerEmpty(idValue)) {
                AJSinistre bus = new AJSinistre();
                bus.setSession(currentSession);
                bus.setId(idValue);

                try {
                    bus.retrieve();

                    idTiers = bus.getIdTiersReference();
                } catch (Exception ex) {
                    idTiers = "0";
                }
            }
        } else if (idName.equals("idSubside")) {
            if (!JAUtil.isIntegerEmpty(idValue)) {
                AJSubsides bus = new AJSubsides();
                bus.setSession(currentSession);
                bus.setId(idValue);

                try {
                    bus.retrieve();
                    idTiers = bus.getIdTiersReference();
                } catch (Exception ex) {
                    idTiers = "0";
                }
            }
        } else if (idName.equals("idPolice")) {
            if (!JAUtil.isIntegerEmpty(idValue)) {
                AJRelPoliceBatObjPropManager mgr = new AJRelPoliceBatObjPropManager();
                mgr.setSession(currentSession);
                mgr.setForIdPolice(idValue);
                try {
                    mgr.find();

                    if (mgr.size() > 0) {
                        idTiers = ((AJRelationPolice) mgr.getEntity(0)).getIdTiers();
                    }
                } catch (Exception ex) {
                    idTiers = "0";
                }
            }
        }
        return idTiers;
    }

    /**
     * Fonction qui crée une hashtable avec le contenu d'une session HTTP.
     * 
     * @return la hashtable contenant les nom des variables comme clé et la valeur (objet)
     * @param request
     *            la requête HTTP ainsi la session associée.
     */
    private final Hashtable _getSessionAttributesTable(HttpServletRequest request) {
        Hashtable table = new Hashtable();

        HttpSession httpSession = request.getSession();
        Enumeration enumeration = httpSession.getAttributeNames();

        while (enumeration.hasMoreElements()) {
            String name = (String) enumeration.nextElement();
            table.put(name, httpSession.getAttribute(name));
        }

        return table;
    }

    /**
     * Fonction supprimant tout les attributs d'une session BRISAREN.
     * 
     * @param request
     *            la requête HTTP avec la session associée.
     */
    private final void _removeAllSessionAttributes(HttpServletRequest request) {
        HttpSession httpSession = request.getSession();
        Enumeration enumeration = httpSession.getAttributeNames();

        while (enumeration.hasMoreElements()) {
            String name = (String) enumeration.nextElement();
            httpSession.removeAttribute(name);
        }
    }

    /**
     * _restoreContext permet au serveur de recharger un context sauvegardé dans la session sous "brisarenContext".
     * 
     * @param request
     *            HttpServletRequest
     * @exception ServletException
     * @exception IOException
     */
    protected final void _restoreContext(HttpServletRequest request) throws ServletException, IOException {

        Hashtable context = (Hashtable) request.getSession().getAttribute("brisarenContext");

        if (context != null) {
            _removeAllSessionAttributes(request);
            _restoreSessionAttributes(request, context);
        }
    }

    /**
     * Initialise la session HTTP avec les variables contenues dans une Hashtabl.
     * 
     * @param request
     *            la requête HTTP permettant d'obtenir la session associée.
     * @param table
     *            la table de hachage contenant les variables à placer dans la session (nom = attribut).
     * @exception ServletException
     * @exception IOException
     */
    private final void _restoreSessionAttributes(HttpServletRequest request, Hashtable table)
            throws ServletException, IOException {
        Enumeration enumeration = table.keys();

        while (enumeration.hasMoreElements()) {
            String name = (String) enumeration.nextElement();
            Object value = table.get(name);
            request.getSession().setAttribute(name, value);
        }
    }

    /**
     * _saveContext permet au serveur de sauvegarder un context en cherchant toutes les variables de la session et en
     * les stockant dans une hash table et en les supprimant de cette même session.
     * 
     * @param request
     *            HttpServletRequest
     * @exception ServletException
     * @exception IOException
     */
    private final void _saveContext(HttpServletRequest request) throws ServletException, IOException {

        Hashtable context = _getSessionAttributesTable(request);
        _removeAllSessionAttributes(request);

        request.getSession().setAttribute("brisarenContext", context);
    }

    public void doAction(HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException {
        try {
            boolean rightOK;
            HttpSession httpSession = request.getSession(true);

            // 1. Récupérer la session:
            // - par RMI
            // - par HTTP

            // 1-a.RMI ?
            String sessionId = request.getParameter("_brisarenRmiSessionId");

            if (sessionId != null) {
                BISession rmiSession = (BISession) BrisarenServer.getCurrentSystem().getService(sessionId);
                if (rmiSession != null) {
                    // on a besoin de savoir à quelle application cette session ce rapportait avant l'appel vers l'autre
                    // application,
                    // ainsi... on doit connecter la bonne application de la session session.
                    BSession newSession = new BSession((String) rmiSession.getAttribute("brisarenTargetApplicationName"));
                    rmiSession.removeAttribute("brisarenTargetApplicationName");
                    rmiSession.connectSession(newSession);
                    httpSession.setAttribute("objSession", newSession);

                    String[] attributes = rmiSession.attributeNames();
                    for (int i = 0; i < attributes.length; i++) {

                        String attributeName = attributes[i];
                        Object attributeValue = rmiSession.getAttribute(attributeName);
                        httpSession.setAttribute(attributeName, attributeValue);
                    }
                }
            }

            // 1-b. HTTP ?
            String callback = request.getParameter("_callback");
            if (callback != null) {
                Hashtable oldContext = (Hashtable) httpSession.getAttribute("brisarenContext");

                if (oldContext != null) {
                    _restoreContext(request);
                }
            }

            BSession objSession = (BSession) httpSession.getAttribute("objSession");
            if ((objSession == null) || (!objSession.isConnected())) {
                response.sendRedirect("/login.jsp");
                return;
            } else {
                // Si la session n'est pas celle de BAMBOU, on restaure le context sauvegardé.
                // Une 2ème chance via HTTP.
                if (!objSession.getApplicationId().equalsIgnoreCase("BAMBOU")) {
                    Hashtable oldContext = (Hashtable) httpSession.getAttribute("brisarenContext");

                    if (oldContext != null) {
                        _restoreContext(request);
                    }
                    objSession = (brisaren.globall.db.BSession) httpSession.getAttribute("objSession");
                }

            }

            // 2. Très important, ici existe le choix sur la façon d'appeler l'autre application.
            if (request.getParameter("_application") != null) {
                String targetApplicationId = objSession.getApplication().getProperty(
                        request.getParameter("_application"));

                if (targetApplicationId != null) {
                    if (!targetApplicationId.equalsIgnoreCase(objSession.getApplicationId())) {
                        // Les applications dans le menu sont appelé par RMI
                        _callApplicationViaRmi(request, response, targetApplicationId);
                        return;
                    }
                }
            }

            AJUrlsStack filoBack = (AJUrlsStack) httpSession.getAttribute("filoBack");

            if (filoBack == null) {
                filoBack = new AJUrlsStack();
                httpSession.setAttribute("filoBack", filoBack);
            }

            String[] allParams = new String[2];

            allParams[0] = AJParams.getQueryString(request);

            allParams[1] = "id=" + request.getParameter("id");

            String fullUrl = "http://" + request.getServerName() + ":" +

            request.getServerPort() + request.getContextPath() + request.getServletPath() + "?" + allParams[0];

            AJUrl params = new AJUrl(fullUrl);

            AJUrl back = null;
            String idParam = "";
            String type = null;

            if (request.getParameter("_type") != null) {
                type = request.getParameter("_type");
            }

            if (type == null) {
                type = "rc";
            }

            // *********************************************************************** Si callback retour à la session venant de l'extérieur.
            if (callback != null) {
                filoBack.pop();
            }

            // *********************************************************************** On depile pour revenir on _back
            // Si le filo contient
            // au moins la page homePage.jsp

            if ((type.equalsIgnoreCase("back")) && (filoBack.size() > 0)) {

                back = (AJUrl) filoBack.peek();

                String callbackUrl = (String) httpSession.getAttribute("brisarenCallbackUrl");
                if ((callbackUrl != null) && ((back == null) || (filoBack.size() == 1))) {
                    response.sendRedirect(callbackUrl);
                    return;
                } else {
                    if (back == null) {
                        response.sendRedirect("homePage.jsp");
                        return;
                    } else {
                        if ((back.existsParam("_type")) && (back.getParam("_type").getValue().equals("sl"))) { // aller
                                                                                                               // à la
                                                                                                               // liste
                            back = (AJUrl) filoBack.peekAt(filoBack.size() - 2);
                        }

                        else {
                            filoBack.pop();

                            back = (AJUrl) filoBack.peek();

                            if (back == null) {
                                response.sendRedirect("homePage.jsp");
                                return;
                            }

                            if (back.existsParam("_autojump")) {
                                back.removeParam("_autojump");
                            }

                            if ((back.existsParam("_type")) && (back.getParam("_type").getValue().equals("el"))) {
                                httpSession.removeAttribute("element");
                            } // retour depuis le detail vers la liste

                            if ((back.existsParam("_type")) && (!back.getParam("_type").getValue().equals("rc"))) {
                                filoBack.pop();
                            }
                        }
                    }
                }
            }

            // *********************************************************************** retour par callback : la pile
            // n'est pas modifiée.
            else if (type.equalsIgnoreCase("callback")) {
            }

            // *********************************************************************** Mise à jour de la pile
            else {

                // *********************************************************************** prendre les paramètres de la
                // dernière page affichée
                // pour construire les paramètres de la nouvelle page

                if (filoBack.size() > 0) {
                    back = (AJUrl) filoBack.peek();

                    if (type.equalsIgnoreCase("el")) { // Si on veut appeler
                                                       // l'élément

                        idParam = back.getId().toString();

                        FWParamString tempParam = back.getParam("id");
                        if (tempParam != null) {
                            if ("null".equals(tempParam.getValue())) {
                                // si l'id était null le prendre celui du parametre.
                                try {
                                    params.replaceParam("id", allParams[1].substring(allParams[1].indexOf("=") + 1));
                                } catch (IndexOutOfBoundsException e1) {
                                    params.removeParam("id");
                                }
                            } else {
                                // sinon reprendre l'id de la page précédente.
                                params.replaceParam("id", (String) tempParam.getValue());
                            }
                        } else {
                            try {
                                if (allParams[1].length() > 0) {
                                    try {
                                        params.replaceParam("id", allParams[1].substring(allParams[1].indexOf("=") + 1));
                                    } catch (IndexOutOfBoundsException e1) {
                                        params.removeParam("id");
                                    }
                                } else {
                                    params.removeParam("id");
                                }
                            } catch (Exception e) {
                                params.removeParam("id");
                            }
                        }

                    }

                    // *************************************************************************** Si on passe de la
                    // liste à la liste
                    if ((back.existsParam("_type")) && (back.getParam("_type").getValue().equals("sl"))
                            && (params.existsParam("_back"))) {
                        filoBack.pop();/* on de pile la liste */

                        back = (AJUrl) filoBack.peek(); /* on prend le detail */
                        AJUrl tmp = back; /* faut il garder le detail */
                        tmp.removeParamAt(back.getParamsCount() - 1); /* on raie le _back à la fin */
                        filoBack.pop(); /* on le remet */
                        filoBack.push(tmp);
                    }

                    else {
                        // *************************************************************************** Si la page que
                        // l'on va afficher est de type liste
                        // on remplace la page en cours dans la pile par elle-même, complétée
                        // des paramètres de la nouvelle page et du paramètre _back

                        if ((params.existsParam("_type")) && (params.getParam("_type").getValue().equals("sl"))) {

                            if (back.existsParam("_method")) {
                                back.addParam(new FWParamString("_back", "sl"));
                            } else {
                                int beginIndex = params.indexOfParam("_method"); // on prend ces paramètres
                                for (int paramIndex = beginIndex; paramIndex >= 0 && paramIndex < params
                                        .getParamsCount(); paramIndex++) {
                                    back.addParam(new FWParamString(params.getParamAt(paramIndex)));
                                }
                                back.addParam(new FWParamString("_back", "sl")); // on rajout le _back
                            }

                            filoBack.pop(); // on remplace la page.
                            filoBack.push(back);
                        }

                        // nettoyage de session
                        else {
                            // nettoyage de la map session
                            if ((back.existsParam("_type")) && (back.getParam("_type").getValue().equals("el"))
                                    && (params.existsParam("_type")) && (params.getParam("_type").getValue().equals("de"))) {
                                httpSession.removeAttribute("element");
                            }

                            filoBack.push(params);
                        }
                    }
                } else {
                    filoBack.push(params);
                }

                if (request.getParameter("_type") != null) {
                    if (request.getParameter("_type").equalsIgnoreCase("ca")) {
                        if (request.getParameter("_caractId") != null) {
                            if (request.getParameter("_back") == null) {
                                filoBack.pop();
                            }
                        }
                    }
                }

            }

            // *********************************************************************** construction de la page HTML
            response.setContentType("text/html");

            java.io.PrintWriter writer = response.getWriter();

            writer.println("<HTML>");
            writer.println("<HEAD>");
            writer.println(" <META name=\"GENERATOR\" content=\"BRISAREN for BAMBOU Application\">");
            writer.println(" <META http-equiv=\"Content-Style-Type\" content=\"text/css\">");
            writer.println(" <TITLE>");
            writer.println(" </TITLE>");

            // *******************************************************************cas spécial si on souhaite retourner
            // à la page précédente.
            if (type.equalsIgnoreCase("back")) {
                writer.println(" <SCRIPT language=\"JavaScript\">");
                writer.println("  top.document.location='"
                        + escapeJavaScriptString(request.getRequestURI() + "?" + back.getParamsList()) + "';");
                writer.println(" </SCRIPT>");
                writer.println("</HEAD>");
                writer.println("<BODY>");
                writer.println("</BODY>");
            }

            // ****************************************************************** Sinon.
            else {
                if (request.getParameter("_dest") == null) {
                    writer.println("</HEAD>");
                    writer.println("<BODY bgcolor=#FFFFFF>");
                    writer.println("<P>!!! LA PAGE DEMANDEE N'EXISTE PAS !!!.</P>");
                    writer.println("</BODY>");
                }

                else {
                    writer.println("</HEAD>");

                    String secureElement = request.getParameter("_section") + "." + request.getParameter("_dest") + "_"
                            + request.getParameter("_type");
                    // *******************************************************************controle des droits; s'ils
                    // manquent, on les signale à la jsp
                    // et on dirige vers la page d'erreur d'accès

                    rightOK = objSession.hasRight(secureElement, "READ");

                    if (!rightOK) {
                        request.setAttribute("secureElement", secureElement);

                        writer.println("<FRAMESET rows=60,*,18 border=0>");
                        writer.println(" <FRAME name=fr_header scrolling=no src=menu.jsp>");
                        writer.println(" <FRAME name=fr_main scrolling=no src=\""
                                + escapeHtmlAttribute("erreurAcces.jsp?secureElement=" + secureElement) + "\">");
                    }

                    // *****************************************************************Cas Spécial si la page est "en
                    // construction"

                    else if (request.getParameter("_dest").equalsIgnoreCase("undefined")) {
                        writer.println("<FRAMESET rows=60,*,18 border=0>");
                        writer.println(" <FRAME name=fr_header scrolling=no src=menu.jsp>");
                        writer.println(" <FRAME name=fr_main scrolling=no src=enConstruction.jsp>");
                    } else {

                        // ***************************************************************** construction des trames
                        // selon le type de page ; certaines pages ont une trame de navigation.

                        if (type.equalsIgnoreCase("rc") || type.equalsIgnoreCase("sl") || type.equalsIgnoreCase("el")) {
                            // on enlève les données membres inutiles appelée la première fois
                            if (type.equalsIgnoreCase("rc")) {
                                httpSession.removeAttribute("element");
                            }

                            writer.println("<FRAMESET rows=60,185,*,18 border=0>");
                            writer.println(" <FRAME name=fr_header scrolling=no src=menu.jsp>");

                            writer.println(" <FRAME width=900 name=fr_main scrolling=no src=\""
                                    + escapeHtmlAttribute(request.getParameter("_section") + "/" + request.getParameter("_dest") + "_"
                                    + type + ".jsp?" + params.getParamsList() + "&" + idParam + "&" + params.getId())
                                    + "\">");
                            writer.println(" <FRAME name=fr_secondary src=\"" + escapeHtmlAttribute(request.getParameter("_section") + "/"
                                    + request.getParameter("_dest") + "_" + type + "Liste.jsp?"

                                    + params.getParamsList() + "&" + idParam + "&" + params.getId()) + "\">");

                        } else {
                            writer.println("<FRAMESET rows=60,*,18 border=0>");
                            writer.println(" <FRAME name=fr_header scrolling=no src=menu.jsp>");

                            String serverName = request.getServerName();
                            int serverPort = request.getServerPort();

                            String naviUrl = request.getRequestURI().substring(0,
                                    request.getRequestURI().indexOf(request.getServletPath()) + 1);

                            naviUrl += request.getParameter("_section") + "/" + request.getParameter("_dest") + "_"
                                    + request.getParameter("_type") + "Navi.jsp";

                            boolean bNavi = false;

                            String fileName = request.getParameter("_section") + "." + request.getParameter("_dest")
                                    + "." + request.getParameter("_type");

                            for (int i = 0; i < naviFiles.size(); i++) {
                                String currentFile = (String) naviFiles.elementAt(i);

                                if (currentFile.equalsIgnoreCase(fileName)) {
                                    bNavi = true;
                                    break;
                                }
                            }

                            if (bNavi) {
                                writer.println("<FRAMESET cols=160,* border=0>");
                                writer.println(" <FRAME name=fr_navi src=\"" + escapeHtmlAttribute(request.getParameter("_section") + "/"
                                        + request.getParameter("_dest") + "_" + type + "Navi.jsp?"
                                        + params.getParamsList() + "&" + params.getId()) + "\">");
                            }

                            // vue détail
                            if (type.equalsIgnoreCase("de")) {
                                writer.println(" <FRAME name=fr_main scrolling=no src=\"" + escapeHtmlAttribute(request.getParameter("_section")
                                        + "/" + request.getParameter("_dest") + "_de.jsp?" + params.getParamsList())
                                        + "\">");
                            }

                            // vue caracteristiques
                            else {
                                writer.println("<FRAMESET rows=145,* border=0>");
                                writer.println(" <FRAME name=fr_secondary scrolling=no src=\""
                                        + escapeHtmlAttribute(request.getParameter("_section") + "/" + request.getParameter("_dest")
                                        + "_ca.jsp?" + params.getParamsList() + "&" + params.getId()) + "\">");
                                writer.println(" <FRAME name=fr_main scrolling=no src=\""
                                        + escapeHtmlAttribute(request.getParameter("_section") + "/" + request.getParameter("_dest")
                                        + "_caPage.jsp?" + params.getParamsList() + "&" + params.getId()) + "\">");
                                writer.println("</FRAMESET>");
                            }

                            if (bNavi) {
                                writer.println("</FRAMESET>");
                            }

                        }
                    }

                    writer.println(" <FRAME name=fr_error src=error.jsp>");
                    writer.println(" <NOFRAMES>");
                    writer.println("  <BODY bgcolor=#FFFFFF>");
                    writer
                            .println("   <P>L'affichage de cette page requiert un navigateur prenant en charge les cadres.</P>");
                    writer.println("  </BODY>");
                    writer.println(" </NOFRAMES>");
                    writer.println("</FRAMESET>");
                    writer.println("<BODY>");
                    writer.println("</BODY>");
                }
            }
            writer.println("</HTML>");
        } catch (ServletException ex) {
            throw ex;
        } catch (IOException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new ServletException(ex);
        }
    }

    private static String escapeHtmlAttribute(String value) {
        StringBuffer sb = new StringBuffer(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
            case '&': sb.append("&amp;"); break;
            case '<': sb.append("&lt;"); break;
            case '>': sb.append("&gt;"); break;
            case '"': sb.append("&quot;"); break;
            case '\'': sb.append("&#39;"); break;
            default: sb.append(c);
            }
        }
        return sb.toString();
    }

    private static String escapeJavaScriptString(String value) {
        StringBuffer sb = new StringBuffer(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
            case '\\': sb.append("\\\\"); break;
            case '\'': sb.append("\\'"); break;
            case '"': sb.append("\\\""); break;
            case '<': sb.append("\\x3c"); break;
            case '>': sb.append("\\x3e"); break;
            case '\n': sb.append("\\n"); break;
            case '\r': sb.append("\\r"); break;
            default: sb.append(c);
            }
        }
        return sb.toString();
    }

    public final void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException,
            IOException {
        doAction(request, response);
    }

    public final void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException,
            IOException {
        doAction(request, response);
    }

    /**
     * @see javax.servlet.GenericServlet#init(javax.servlet.ServletConfig)
     */
    public void init(javax.servlet.ServletConfig config) throws javax.servlet.ServletException {
        super.init(config);// init de HttpServlet

        // init de BrisarenServer
        BrisarenServer.init();
    }
}
