<%@ page contentType="text/html; charset=UTF-8" import="brisaren.globall.db.BSession" %>
<%
    String message = "";
    if ("POST".equals(request.getMethod())) {
        BSession objSession = new BSession("BAMBOU");
        try {
            objSession.connect(request.getParameter("user"), request.getParameter("password"));
            session.setAttribute("objSession", objSession);
            response.sendRedirect("bambou?_section=tiers&_dest=tiers&_type=rc");
            return;
        } catch (Exception e) {
            message = "Utilisateur ou mot de passe incorrect";
        }
    }
%>
<html>
<head><title>Bambou</title></head>
<body>
<form method="post" action="login.jsp">
  <p><%= message %></p>
  <p>Utilisateur <input name="user"></p>
  <p>Mot de passe <input name="password" type="password"></p>
  <p><input type="submit" value="Connexion"></p>
</form>
</body>
</html>
