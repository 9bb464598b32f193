-- a message through the milter as the MTA would send it
conn = mt.connect("inet:8899@127.0.0.1")
if conn == nil then error "mt.connect() failed" end
if mt.conninfo(conn, "mx.example.org", "127.0.0.1") ~= nil then error "mt.conninfo() failed" end
if mt.getreply(conn) ~= SMFIR_CONTINUE then error "conninfo: unexpected reply" end
if mt.helo(conn, "mx.example.org") ~= nil then error "mt.helo() failed" end
if mt.getreply(conn) ~= SMFIR_CONTINUE then error "helo: unexpected reply" end
mt.macro(conn, SMFIC_MAIL, "i", "test-id")
if mt.mailfrom(conn, "<alice@example.org>") ~= nil then error "mt.mailfrom() failed" end
if mt.getreply(conn) ~= SMFIR_CONTINUE then error "mailfrom: unexpected reply" end
if mt.rcptto(conn, "<bob@example.org>") ~= nil then error "mt.rcptto() failed" end
if mt.getreply(conn) ~= SMFIR_CONTINUE then error "rcptto: unexpected reply" end
if mt.header(conn, "From", "alice@example.org") ~= nil then error "mt.header() failed" end
if mt.getreply(conn) ~= SMFIR_CONTINUE then error "header: unexpected reply" end
if mt.header(conn, "Subject", "Hello") ~= nil then error "mt.header() failed" end
if mt.getreply(conn) ~= SMFIR_CONTINUE then error "header: unexpected reply" end
if mt.eoh(conn) ~= nil then error "mt.eoh() failed" end
if mt.getreply(conn) ~= SMFIR_CONTINUE then error "eoh: unexpected reply" end
if mt.bodystring(conn, "Hello Bob\r\n") ~= nil then error "mt.bodystring() failed" end
if mt.getreply(conn) ~= SMFIR_CONTINUE then error "body: unexpected reply" end
if mt.eom(conn) ~= nil then error "mt.eom() failed" end
if mt.getreply(conn) ~= SMFIR_ACCEPT then error "eom: not accepted" end
if mt.eom_check(conn, MT_HDRADD, "X-MSH-Id") then error "eom: header added" end
mt.echo("eom: SMFIR_ACCEPT, no modification")
mt.disconnect(conn)
